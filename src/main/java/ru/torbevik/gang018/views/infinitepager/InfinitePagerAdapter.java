/*
 * A PagerAdapter wrapper that makes a wrapped adapter appear endless. It reports Integer.MAX_VALUE
 * pages whenever the wrapped adapter has any. Before instantiating or destroying an item, it maps
 * each pager position back onto the wrapped adapter with a modulo. Update, view-matching and
 * saved-state calls are forwarded to the wrapped adapter unchanged.
 */
package ru.torbevik.gang018.views.infinitepager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class InfinitePagerAdapter extends PagerAdapter {

    private boolean infinite = true;

    private PagerAdapter wrapped;

    /**
     * Fraction of the pager width each page takes; 1 shows one full page per screen.
     */
    private float pageWidth = 1f;

    @Override
    public float getPageWidth(int position) {
        return pageWidth;
    }

    public InfinitePagerAdapter(PagerAdapter wrapped) {
        this.wrapped = wrapped;
    }


    @Override
    public int getCount() {
        // An empty wrapped adapter reports 0 rather than MAX_VALUE, so the pager shows no pages at
        // all.
        if (infinite && wrapped.getCount() > 0) {
            return Integer.MAX_VALUE;
        }
        return wrapped.getCount();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        wrapped.startUpdate(container);
    }

    /**
     * Number of distinct wrapped pages, used as the modulo divisor; in non-infinite mode a count
     * of 1 or 2 is reported as 1.
     */
    public int getRealCount() {
        if (infinite) {
            return wrapped.getCount();
        } else
        {
            int count = wrapped.getCount();
            if (count == 1 || count == 2) {
                return 1;
            }
            return count;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int virtualPosition = getVirtualPosition(position);
        log("instantiateItem: real position: " + position);
        log("instantiateItem: virtual position: " + virtualPosition);
        return wrapped.instantiateItem(container, virtualPosition);
    }

    /**
     * Maps a pager position to a wrapped position; with 3 real pages, position 7 gives 7 % 3 = 1.
     * The real count must be non-zero, since position % 0 throws ArithmeticException.
     */
    public int getVirtualPosition(int position) {
        int realCount = 0, virtualPosition = position;
        if (infinite) {
            realCount = getRealCount();
            virtualPosition = position % realCount;
        }
        return virtualPosition;
    }


    private void log(String message)
    {
        // No-op.
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same modulo mapping as instantiateItem so the wrapped adapter sees matching
        // positions for creating and destroying a page.
        int virtualPosition = getVirtualPosition(position);
        log("destroyItem: real position: " + position);
        log("destroyItem: virtual position: " + virtualPosition);
        wrapped.destroyItem(container, virtualPosition, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        wrapped.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return this.wrapped.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        this.wrapped.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return this.wrapped.saveState();
    }
}
