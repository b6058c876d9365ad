/*
 * Builds a titled section widget with a header (title, count, subtitle and a "more" link) above a
 * content area that subclasses fill. The constructor first loads the default text sizes, then lets
 * XML attributes override them and choose the header layout, then inflates both layouts and looks
 * up the child views. Subclasses can hook in through initViews/bindHeaderViews before the lookups
 * and through onPostInit after them. All settings live in fields. updateViews copies them onto the
 * views and rebuilds the content layout params, and most setters call it at once. Clicks on the
 * title, the subtitle or the link all go to a single OnMoreClickListener.
 */
package ru.torbevik.gang018.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import ru.torbevik.R;
import ru.torbevik.StyleableAttrs;
import ru.torbevik.tools.ViewUtils;
import ru.torbevik.ui.views.StatusView;

/**
 * Категория.
 * Включающая в себя заголовок, подзаголовок, контейнер для содержимого и ссылку "ещё"
 */
public class CategoryView extends FrameLayout implements View.OnClickListener {
    /**
     * updateViews reads titleColor and moreColor; assigning these public fields directly changes
     * nothing on screen until something runs updateViews, unlike setTitleColor and setMoreColor.
     */
    public int titleColor = Color.BLACK;
    /**
     * Fired by onClick with this view as its argument, whichever of the three clickable header
     * views was tapped.
     */
    public interface OnMoreClickListener {
        void onMoreClick(CategoryView view);
    }
    /**
     * The single receiver for clicks on the title, subtitle and more views; while it is null those
     * clicks do nothing.
     */
    public OnMoreClickListener moreListener;
    public int moreColor = Color.WHITE;
    // Layout
    protected FrameLayout headerContainer;
    protected TextView titleView;
    protected TextView titleCountView;
    protected TextView subtitleView;
    protected TextView moreView;
    protected FrameLayout contentContainer;
    protected FrameLayout contentView;
    protected StatusView statusView;
    protected ImageView backgroundView;
    /** The area subclasses fill with their content; the same view as contentView. */
    protected FrameLayout contentLayout;
    /** The whole section, for subclasses that hide it; this view itself. */
    protected View sectionView;
    /** Root of the inflated category layout; this view itself. */
    protected View rootView;
    /** True while placeholders are shown instead of content. */
    protected boolean showingPlaceholders = false;
    // Settings
    private String title;
    private String titleCount;
    private String subtitle;
    private String more;
    private int titleCountColor = Color.BLACK;
    private int subtitleColor = Color.BLACK;
    private int moreBackgroundColor = Color.TRANSPARENT;
    /**
     * Pixel sizes; loadTextSizes replaces these zeros before readAttributes uses them as
     * fallbacks.
     */
    private int titleSize = 0;
    private int titleCountSize = 0;
    private int subtitleSize = 0;
    private int moreSize = 0;
    private boolean showHeader = true;
    private boolean enableMore = true;
    private boolean enableMoreArrow = false;
    private boolean allCaps = false;

    // Header
    private int headerLayoutRes = 0;
    private int headerBackgroundColor = Color.TRANSPARENT;

    // Content
    private int contentHeight = 0;
    private int contentPadding = 0;
    private int contentPaddingLeft = 0;
    private int contentPaddingTop = 0;
    private int contentPaddingRight = 0;
    private int contentPaddingBottom = 0;

    /**
     * When true, updateViews leaves the title untouched and hides the count, the subtitle and the
     * more link.
     */
    protected boolean isStub = false;

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Defaults must be loaded first, because readAttributes passes these fields to the
        // TypedArray getters as fallbacks.
        loadTextSizes();
        readAttributes(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_category, this, true);
        headerContainer = (FrameLayout) this.findViewById(R.id.v2_view_category_header_container);
        // headerLayoutRes is set by readAttributes, falling back to category_header_default, so
        // this inflation depends on the attributes already being read.
        inflater.inflate(headerLayoutRes, headerContainer, true);
        headerContainer.setBackgroundColor(headerBackgroundColor);
        // Set before initViews so that subclass hooks can already use rootView and sectionView;
        // titleView and the fields looked up below are still null at that point.
        rootView = this;
        sectionView = this;
        initViews();
        // titleView and moreView are used without null checks, so the inflated layouts must
        // contain both ids, while the subtitle and count views are optional.
        titleView = (TextView) this.findViewById(R.id.v2_view_category_title);
        titleView.setOnClickListener(this);
        titleCountView = (TextView) this.findViewById(R.id.v2_view_category_title_count);
        subtitleView = (TextView) this.findViewById(R.id.v2_view_category_subtitle);
        if (subtitleView != null) {
            subtitleView.setOnClickListener(this);
        }
        moreView = (TextView) this.findViewById(R.id.v2_view_category_more);
        moreView.setOnClickListener(this);
        contentContainer = (FrameLayout) this.findViewById(R.id.v2_view_category_content_container);
        contentView = (FrameLayout) this.findViewById(R.id.v2_view_category_content);
        contentLayout = contentView;
        statusView = (StatusView) this.findViewById(R.id.v2_view_category_status);
        FrameLayout footer = (FrameLayout) this.findViewById(R.id.v2_view_category_footer);
        backgroundView = (ImageView) this.findViewById(R.id.view_category_background);

        // The subclass hook runs after every lookup, then updateViews pushes the collected
        // settings onto the views for the first time.
        onPostInit();
        updateViews();
    }

    /**
     * Loads fallback text sizes from dimension resources as whole pixels, so that XML attributes
     * can override them.
     */
    private void loadTextSizes() {
        titleSize = getResources().getDimensionPixelSize(R.dimen.text_size_20);
        titleCountSize = getResources().getDimensionPixelSize(R.dimen.text_size_20);
        subtitleSize = getResources().getDimensionPixelSize(R.dimen.text_size_16);
        moreSize = getResources().getDimensionPixelSize(R.dimen.text_size_14);
    }


    /**
     * Builds a fresh background on each call; SRC_IN keeps the drawable's shape but replaces its
     * colour with moreBackgroundColor, so the default TRANSPARENT leaves it invisible.
     */
    private Drawable createMoreBackground() {
        Drawable result = getResources().getDrawable(R.drawable.v2_category_more_bg);
        result.setColorFilter(moreBackgroundColor, PorterDuff.Mode.SRC_IN);
        return result;
    }

    public boolean isEnableMore() {
        return enableMore;
    }

    public boolean isEnableMoreArrow() {
        return enableMoreArrow;
    }

    /**
     * Each styleable index is read with the current field value as its fallback, so absent
     * attributes keep the field initialisers and the sizes from loadTextSizes.
     */
    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.CategoryView);
        int defaultHeaderPadding = context.getResources().getDimensionPixelOffset(R.dimen.category_header_padding);

        try {
            headerLayoutRes = a.getResourceId(8, R.layout.category_header_default);

            headerBackgroundColor = a.getColor(7, headerBackgroundColor);

            title = a.getString(20);
            subtitle = a.getString(14);

            titleColor = a.getColor(17, titleColor);
            titleCountColor = a.getColor(18, titleCountColor);
            subtitleColor = a.getColor(13, subtitleColor);
            moreColor = a.getColor(11, moreColor);
            moreBackgroundColor = a.getColor(10, moreBackgroundColor);

            titleSize = a.getDimensionPixelSize(21, titleSize);
            titleCountSize = a.getDimensionPixelSize(19, titleCountSize);
            subtitleSize = a.getDimensionPixelSize(15, subtitleSize);
            moreSize = a.getDimensionPixelSize(12, moreSize);

            // Отступ заголовка читается, но не применяется
            a.getDimensionPixelSize(9, defaultHeaderPadding);

            // contentPadding is read before the four sides because it is their shared fallback:
            // padding 8px with only the top set to 16px gives top 16 and left, right and bottom 8.
            contentHeight = a.getDimensionPixelSize(0, contentHeight);
            contentPadding = a.getDimensionPixelSize(1, contentPadding);
            contentPaddingTop = a.getDimensionPixelSize(5, contentPadding);
            contentPaddingLeft = a.getDimensionPixelSize(3, contentPadding);
            contentPaddingRight = a.getDimensionPixelSize(4, contentPadding);
            contentPaddingBottom = a.getDimensionPixelSize(2, contentPadding);
            enableMore = a.getBoolean(6, enableMore);
            allCaps = a.getBoolean(16, allCaps);
        } finally {
            // Recycling in finally returns the TypedArray even if a getter throws; it must not be
            // read afterwards.
            a.recycle();
        }
    }

    /**
     * Pushes every stored setting onto the views; most setters re-run it, so each run rebuilds the
     * views from the fields alone.
     */
    protected void updateViews() {
        // Header visibility is applied in both the normal and the stub mode.
        headerContainer.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        if (!isStub) {
            titleView.setTextColor(titleColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            // Uppercasing overwrites the stored title, so getTitle returns the uppercased text
            // afterwards; repeating it changes nothing.
            if (title != null && allCaps) {
                title = title.toUpperCase();
            }
            titleView.setText(title);

            if (titleCountView != null) {
                titleCountView.setTextColor(titleCountColor);
                titleCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleCountSize);
                titleCountView.setText(titleCount);
                // The count and the subtitle collapse with GONE when null or empty, so an absent
                // part takes no space.
                titleCountView.setVisibility(TextUtils.isEmpty(titleCount) ? View.GONE : View.VISIBLE);
            }

            if (subtitleView != null) {
                subtitleView.setTextColor(subtitleColor);
                subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize);
                subtitleView.setText(subtitle);
                subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
            }
            if (moreView != null) {
                moreView.setTextColor(moreColor);
                moreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, moreSize);
                moreView.setBackground(createMoreBackground());
                moreView.setVisibility(enableMore ? View.VISIBLE : View.GONE);

                // A null value keeps whatever text the layout gave the link.
                if (more != null) {
                    moreView.setText(more);
                }

                if (isEnableMoreArrow()) {
                    Drawable more_ic = getResources().getDrawable(R.drawable.ic_arrow_right);
                    // The arrow is wrapped so that DrawableCompat can tint it to moreColor.
                    more_ic = DrawableCompat.wrap(more_ic);
                    DrawableCompat.setTint(more_ic, moreColor);
                    moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, more_ic, null);
                } else {
                    moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }

        } else {
            // Stub mode only hides the secondary views; the title keeps its previous text and
            // style.
            if (titleCountView != null) titleCountView.setVisibility(View.GONE);
            if (subtitleView != null) subtitleView.setVisibility(View.GONE);
            if (moreView != null) moreView.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams contentParams;
        FrameLayout.LayoutParams statusParams;

        // Example: contentHeight 200 gives a 200px container whose content fills it minus the
        // margins; 0 lets both wrap their children.
        if (contentHeight > 0) {
            contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
            statusParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            statusParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The four paddings become margins of contentView inside contentContainer, not view
        // padding.
        statusParams.setMargins(contentPaddingLeft, contentPaddingTop, contentPaddingRight, contentPaddingBottom);
        // contentContainer receives LinearLayout params, so its parent in view_category has to be
        // a LinearLayout.
        contentContainer.setLayoutParams(contentParams);
        contentView.setLayoutParams(statusParams);
    }

    public ImageView getBackgroundView() {
        return backgroundView;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public int getContentPadding() {
        return contentPadding;
    }

    public int getContentPaddingBottom() {
        return contentPaddingBottom;
    }

    public int getContentPaddingLeft() {
        return contentPaddingLeft;
    }

    public int getContentPaddingRight() {
        return contentPaddingRight;
    }

    public int getContentPaddingTop() {
        return contentPaddingTop;
    }

    public String getMore() {
        return more;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleCount() {
        return titleCount;
    }

    /**
     * Applies the same ViewUtils.setStubText call to titleView as showStubTitle.
     */
    public void applyTitleFont() {
        ViewUtils.setStubText(titleView, 15);
    }

    /**
     * Empty hook. When it runs, every lookup in the constructor has finished, and updateViews runs
     * right after it.
     */
    protected void onPostInit() {

    }

    @Override
    public void onClick(View v) {
        // All three ids lead to the same callback; other ids, and clicks while no listener is set,
        // do nothing.
        switch (v.getId()) {
            case R.id.v2_view_category_title:
            case R.id.v2_view_category_more:
            case R.id.v2_view_category_subtitle:
                if (moreListener != null) moreListener.onMoreClick(this);
                break;
            default:
                break;
        }
    }

    /**
     * The content size setters only store the value; it reaches the layout on the next
     * updateViews, for example through setTitle or refreshContent.
     */
    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    public void setContentPadding(int contentPadding) {
        this.contentPadding = contentPadding;
    }

    public void setContentPaddingBottom(int contentPaddingBottom) {
        this.contentPaddingBottom = contentPaddingBottom;
    }

    public void setContentPaddingLeft(int contentPaddingLeft) {
        this.contentPaddingLeft = contentPaddingLeft;
    }

    public void setContentPaddingRight(int contentPaddingRight) {
        this.contentPaddingRight = contentPaddingRight;
    }

    public void setContentPaddingTop(int contentPaddingTop) {
        this.contentPaddingTop = contentPaddingTop;
    }

    public void setEnableMore(boolean enableMore) {
        this.enableMore = enableMore;
        updateViews();
    }

    public void setEnableMoreArrow(boolean enableMoreArrow) {
        this.enableMoreArrow = enableMoreArrow;
        updateViews();
    }

    /**
     * Stored only; the stub look appears on the next updateViews run.
     */
    public void setIsStub(boolean isStub) {
        this.isStub = isStub;
    }

    public void setMore(String more) {
        this.more = more;
        updateViews();
    }

    public void setMoreBackgroundColor(int moreBackgroundColor) {
        this.moreBackgroundColor = moreBackgroundColor;
        updateViews();
    }

    public void setMoreColor(int moreColor) {
        this.moreColor = moreColor;
        updateViews();
    }

    /**
     * Replaces any earlier listener; null turns the three click targets into no-ops.
     */
    public void setMoreListener(OnMoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        updateViews();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        updateViews();
    }

    public void setSubtitleColor(int subtitleColor) {
        this.subtitleColor = subtitleColor;
        updateViews();
    }

    public void setTitle(String title) {
        this.title = title;
        updateViews();
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        updateViews();
    }

    public void setTitleCount(String titleCount) {
        this.titleCount = titleCount;
        updateViews();
    }

    public void setTitleCountColor(int titleCountColor) {
        this.titleCountColor = titleCountColor;
        updateViews();
    }

    /**
     * Called once the header layout is inflated into headerContainer, so subclasses can look up
     * the views of their own header.
     */
    protected void bindHeaderViews() {
    }

    /**
     * Called once the header layout is inflated, before the other views are looked up; the
     * default binds the header views.
     */
    protected void initViews() {
        bindHeaderViews();
    }

    /**
     * Re-applies the colours and sizes to the views.
     */
    protected void refreshStyle() {
        updateViews();
    }

    /**
     * Re-applies the settings after a content setting changed.
     */
    protected void refreshContent() {
        updateViews();
    }

    /**
     * Empties the content area and leaves placeholder mode.
     */
    protected void resetContent() {
        showingPlaceholders = false;
        clearContent();
    }

    protected void clearContent() {
        // contentLayout is contentView, so this removes every child that subclasses added to the
        // content area.
        contentLayout.removeAllViews();
    }

    /**
     * The more action exists only when someone listens for it.
     */
    protected boolean hasMoreAction() {
        return moreListener != null;
    }

    /**
     * A placeholder in place of the title text.
     */
    public void showStubTitle() {
        ViewUtils.setStubText(titleView, 15);
    }
}
