/*
 * ViewPager that, when its adapter is an InfinitePagerAdapter, maps real page indices onto
 * positions far from zero, so setCurrentItem and getCurrentItem work in real indices. Setting an
 * adapter moves the pager to real page 0.
 */
package ru.torbevik.gang018.views.infinitepager;

import android.content.Context;
import android.util.AttributeSet;

public class InfiniteViewPager extends androidx.viewpager.widget.ViewPager {

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A real count of 4 gives 400; any other adapter, or an empty one, gives 0.
     */
    private int getOffsetAmount() {
        if (getAdapter().getCount() == 0) return 0;
        else if (getAdapter() instanceof InfinitePagerAdapter) {
            InfinitePagerAdapter infiniAdapter = (InfinitePagerAdapter) getAdapter();
            return infiniAdapter.getRealCount() * 100;
        } else {
            return 0;
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The item is reduced modulo the adapter's full count and added to the offset: with 4 real
        // pages and item 2 the raw position is 400 + (2 mod count).
        if (getAdapter().getCount() == 0) super.setCurrentItem(item, smoothScroll);
        else super.setCurrentItem(getOffsetAmount() + item % getAdapter().getCount(), smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        if (getAdapter().getCount() == 0) return super.getCurrentItem();
        else {
            int position = super.getCurrentItem();
            if (getAdapter() instanceof InfinitePagerAdapter) {
                InfinitePagerAdapter infiniAdapter = (InfinitePagerAdapter) getAdapter();
                // The raw position modulo the real count gives the real index, so 402 becomes 2
                // with 4 real pages.
                return infiniAdapter.getRealCount() == 0 ? position : position % infiniAdapter.getRealCount();
            } else {
                return super.getCurrentItem();
            }
        }
    }

    @Override
    public void setAdapter(androidx.viewpager.widget.PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Goes through the overridden setCurrentItem, landing on the offset position for page 0,
        // such as 400 for 4 real pages.
        if (adapter != null) setCurrentItem(0);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

}
