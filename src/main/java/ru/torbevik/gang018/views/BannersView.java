/*
 * Shows banners in a swipeable pager, grouping itemsPerPage banners side by side on each page.
 * showBanners pads the list with invisible fake banners so every page is full. It then builds the
 * pager through createPagerView, which wraps a BannerPagerAdapter in an InfinitePagerAdapter and
 * attaches a page indicator, and puts the pager in the inherited content view. The adapter builds
 * each page with createBannerRow and createBannerView, which read useSquarePictures, so that flag
 * must be set before pages are made. Banner taps go to bannerListener and page changes go to
 * bannerSwipeListener, both read when the event fires.
 */
package ru.torbevik.gang018.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.ui2.ImageLoadingKt;
import app.ui2.SizePath;
import ru.torbevik.R;
import ru.torbevik.StyleableAttrs;
import ru.torbevik.gang018.views.infinitepager.InfiniteCirclePageIndicator;
import ru.torbevik.gang018.views.infinitepager.InfiniteViewPager;
import ru.torbevik.gang018.views.infinitepager.InfinitePagerAdapter;
import ru.torbevik.net.model.Banner;
import ru.torbevik.ui.views.StatusView;

public class BannersView extends CategoryView {
    public interface BannerListener {
        void onBannerClicked(Banner banner);
    }

    public interface BannerSwipeListener {
        void onBannerSelected(int position);
    }

    /**
     * Pages over a list that showBanners has already padded; itemsPerPage must be at least 1
     * because getCount divides by it.
     */
    class BannerPagerAdapter extends PagerAdapter {
        private List<Banner> banners;
        private int itemsPerPage;

        public BannerPagerAdapter(List<Banner> banners, int itemsPerPage) {
            this.banners = banners;
            this.itemsPerPage = itemsPerPage;
        }

        private int bannerCount() {
            return banners != null ? banners.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Rounds the page count up: 5 banners with 2 per page give 2 full pages plus 1 for the
            // remainder, so 3 pages. An empty or null list gives 0.
            int n = bannerCount();
            int remainder = n % itemsPerPage;
            int count = n / itemsPerPage;
            return remainder > 0 ? count +  1 : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            List<Banner> row = new ArrayList<>();
            // Takes the slice from position * itemsPerPage up to itemsPerPage further, clamped to
            // the list size. With 5 banners and 2 per page, page 2 gets start 4 and end 6, clamped
            // to 5, so only banner 4. With one item per page it indexes the list directly.
            if (itemsPerPage > 1) {
                int start = position * itemsPerPage;
                int end = itemsPerPage + start;
                if (end > banners.size()) {
                    end = banners.size();
                }
                int i = start;
                while (i < end) {
                    row.add(banners.get(i));
                    i++;
                }
            } else {
                row.add(banners.get(position));
            }

            LinearLayout rowView = createBannerRow(container.getContext(), row);
            // The row is added to the container and returned as the page key; isViewFromObject
            // matches it by equality and destroyItem removes it.
            container.addView(rowView);
            return rowView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public float getPageWidth(int position) {
            return 1f;
        }
    }

    /**
     * Pixel width and height pair produced by createSize.
     */
    private class Size {
        int width;
        int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "[" + width + "x" + height + "]";
        }
    }

    /**
     * кол-во баннеров, умещающихся одновременно в одном экране
     */
    private int itemsPerPage = 1;
    /**
     * пробел между баннерами внутри одной страницы
     */
    private int itemSpacing = 0;
    /**
     * размер отступа между страницами
     */
    private int pageGap = 40;

    private BannerListener bannerListener;
    private BannerSwipeListener bannerSwipeListener;

    private boolean useSquarePictures = false;
    private int itemHeight;
    private float aspectRatio = 2.56f;

    public BannersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads dimensions by index from the BannersView styleable array; the finally block
        // recycles the TypedArray even if a read throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.BannersView);

        try {
            itemSpacing = ta.getDimensionPixelSize(2, itemSpacing);
            pageGap = ta.getDimensionPixelSize(1, pageGap);
            // When index 0 is not set, itemHeight falls back to the already resolved pageGap
            // value, which is 40 px unless index 1 overrides it.
            itemHeight = ta.getDimensionPixelSize(0, pageGap);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Width is the given width minus the left and right content padding; height follows
     * aspectRatio minus the vertical padding. For width 1080 with 20 px padding on every side: w =
     * 1040 and h = (int)(1040 / 2.56) - 40 = 406 - 40 = 366.
     */
    private Size createSize(int width, int height) {
        int w = (int)((width - getContentPaddingLeft() - getContentPaddingRight()) * 1.00f);
        int h = (int)(w / aspectRatio) - getContentPaddingTop() - getContentPaddingBottom();
        return new Size(w, h);
    }

    private View createBannerView(Context context, Banner banner) {
        CardView cardView = (CardView)LayoutInflater.from(context)
            .inflate(R.layout.item_dashboard_banners_banner, this, false);

        ImageView bannerView = cardView.findViewById(R.id.card_banner);
        // Only the image is hidden; the card stays in the row, so a padded last page lays out its
        // real banners as a full page would.
        if (banner.isFakePagerItem) {
            bannerView.setVisibility(View.INVISIBLE);
        } else {
            bannerView.setVisibility(View.VISIBLE);

            String picture = null;
            // The square picture is used only when requested and present; otherwise the regular
            // banner image is loaded.
            if (useSquarePictures && banner.squarePicture != null) {
                picture = banner.squarePicture;
            } else {
                picture = banner.banner;
            }

            ImageLoadingKt.measureAndLoad(bannerView, new SizePath(picture));

            // Goes through notifyBannerClicked, which reads bannerListener at tap time, so a
            // listener set after the pager is built still receives clicks.
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyBannerClicked(banner);
                }
            });
        }
        return cardView;
    }

    private LinearLayout createBannerRow(Context context, List<Banner> banners) {
        // MATCH_PARENT FrameLayout params make the row fill its page, and CENTER gravity centres
        // the cards inside it.
        LinearLayout layout = new LinearLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        );
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        int n = banners.size();
        for (int i = 0; i < n; i++) {
            layout.addView(createBannerView(context, banners.get(i)));
        }

        return layout;
    }

    private View createPagerView(List<Banner> banners, Size viewSize) {
        View view = LayoutInflater.from(getContext()).inflate(
            R.layout.view_content_infinite_pager, this, false
        );

        final InfiniteViewPager pager = view.findViewById(R.id.v2_view_content_pager_pager);
        final InfiniteCirclePageIndicator pageIndicator = view.findViewById(R.id.v2_view_content_pager_indicator);

        // Fixes the pager's height to itemHeight while its width fills the parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, itemHeight
        );
        view.setLayoutParams(params);

        // The adapter captures itemsPerPage now, so setItemsPerPage affects only pagers built by
        // later showBanners calls.
        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(banners, this.itemsPerPage);

        pager.setAdapter(new InfinitePagerAdapter(pagerAdapter));

        pageIndicator.setCentered(true);
        pageIndicator.setViewPager(pager);
        // Registered on the indicator after setViewPager. Only page selection is forwarded, with
        // the position exactly as the indicator reports it.
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (bannerSwipeListener != null) {
                    bannerSwipeListener.onBannerSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return view;
    }

    private void notifyBannerClicked(Banner banner) {
        if (bannerListener != null) {
            bannerListener.onBannerClicked(banner);
        }
    }

    public BannerListener getBannerListener() {
        return bannerListener;
    }

    public BannerSwipeListener getBannerSwipeListener() {
        return bannerSwipeListener;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public int getPageGap() {
        return pageGap;
    }

    /**
     * Builds a list of eight default-constructed Banner objects, each a separate instance.
     */
    public List<Banner> createPlaceholderBanners() {
        List<Banner> placeholderBanners = new ArrayList<>();
        int n = 8;
        for (int i = 0; i < n; i++) {
            placeholderBanners.add(new Banner());
        }
        return placeholderBanners;
    }

    /**
     * Stores useSquarePictures first because createBannerView reads it while the pager builds
     * pages. The content view is always cleared and shown; with a null or empty list it stays
     * empty and the status view is left as it was.
     */
    public void showBanners(List<Banner> banners, int width, boolean useSquarePictures) {
        this.useSquarePictures = useSquarePictures;
        this.contentView.removeAllViews();
        this.contentView.setVisibility(View.VISIBLE);
        if (banners != null && banners.size() > 0) {
            // Copies the caller's list so the padding added below never changes it.
            List<Banner> pagerBanners = new ArrayList<>(banners);

            // fill the last page with invisible placeholder items
            int m = banners.size() % itemsPerPage;
            // With 5 banners and 3 per page, m = 2, so 1 fake banner is added for 6 items and 2
            // full pages; when m is 0 the loop does not run.
            for (int i = 0; m > 0 && i < itemsPerPage - m; i++) {
                Banner fakeBanner = new Banner();
                fakeBanner.isFakePagerItem = true;
                pagerBanners.add(fakeBanner);
            }

            View pagerView = createPagerView(pagerBanners, createSize(width, itemHeight));
            this.contentView.addView(pagerView);

            // Sets the inherited status view to the factory's loading status once the pager is in
            // place.
            this.statusView.setStatus(StatusView.FACTORY.getLoadingStatus());
        }
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void setBannerSwipeListener(BannerSwipeListener bannerSwipeListener) {
        this.bannerSwipeListener = bannerSwipeListener;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }
}
