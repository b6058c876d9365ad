/*
 * Republishes R's styleable arrays and attribute indexes as static fields of one class, so custom
 * view code can reach them from here. An int[] field is the attribute set passed to
 * obtainStyledAttributes for one custom view, and an int field is a position inside the TypedArray
 * that such a call returns for that same view. Only SubscriptionButtonView and
 * UserReadingStatisticView list their indexes here; every other view has just its array.
 */
package ru.torbevik;

import ru.torbevik.R;

/**
 * Resource styleable arrays and attribute indexes under the names that CenteredCirclePageIndicator.java and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class StyleableAttrs {

    /**
     * No instances: the class only holds static fields.
     */
    private StyleableAttrs() {
    }

    /**
     * Arrays are sorted by plain character order of view name, and each is followed directly by
     * the index fields of that view.
     */
    public static final int[] BannersView = R.styleable.BannersView;
    public static final int[] BookActorsView = R.styleable.BookActorsView;
    public static final int[] BookAuthorsView = R.styleable.BookAuthorsView;
    public static final int[] BookCoverView = R.styleable.BookCoverView;
    public static final int[] BookRatingView = R.styleable.BookRatingView;
    /**
     * Under that order BookSeriesView comes before BookcardTitleLinkBlockView, because a capital S
     * ranks below a lowercase c.
     */
    public static final int[] BookSeriesView = R.styleable.BookSeriesView;
    public static final int[] BookcardTitleLinkBlockView = R.styleable.BookcardTitleLinkBlockView;
    public static final int[] BooksCategoryView = R.styleable.BooksCategoryView;
    /**
     * Each array refers to the same object as the R field it is read from.
     */
    public static final int[] BooksCountView = R.styleable.BooksCountView;
    public static final int[] BooksetView = R.styleable.BooksetView;
    public static final int[] CategoryView = R.styleable.CategoryView;
    /**
     * CenteredCirclePageIndicator and CirclePageIndicator are separate arrays, and a TypedArray
     * built from one is read only with that array's own indexes.
     */
    public static final int[] CenteredCirclePageIndicator = R.styleable.CenteredCirclePageIndicator;
    public static final int[] CirclePageIndicator = R.styleable.CirclePageIndicator;
    public static final int[] ExpandableTextViewLayout = R.styleable.ExpandableTextViewLayout;
    public static final int[] ProfileReadingStatisticView = R.styleable.ProfileReadingStatisticView;
    public static final int[] ProgressButton = R.styleable.ProgressButton;
    public static final int[] ReaderCitationView = R.styleable.ReaderCitationView;
    public static final int[] ReaderIndexingView = R.styleable.ReaderIndexingView;
    public static final int[] ReaderNoteView = R.styleable.ReaderNoteView;
    public static final int[] ReaderPageProgressView = R.styleable.ReaderPageProgressView;
    public static final int[] ReaderProgressIndexingView = R.styleable.ReaderProgressIndexingView;
    public static final int[] ReaderProgressView = R.styleable.ReaderProgressView;
    public static final int[] ReaderSettingAlignmentView = R.styleable.ReaderSettingAlignmentView;
    public static final int[] ReaderSettingModeView = R.styleable.ReaderSettingModeView;
    public static final int[] ReaderSettingSizeView = R.styleable.ReaderSettingSizeView;
    public static final int[] SpeedStatePopupView = R.styleable.SpeedStatePopupView;
    /**
     * This array is what goes to obtainStyledAttributes before any of the four sbv_ indexes below
     * is used.
     */
    public static final int[] SubscriptionButtonView = R.styleable.SubscriptionButtonView;
    /**
     * This is an index, not a resource id: it picks an entry of the TypedArray, as in
     * typedArray.hasValue(SubscriptionButtonView_sbv_subscribeText), and means nothing for a
     * TypedArray built from another array.
     */
    public static final int SubscriptionButtonView_sbv_subscribeText = R.styleable.SubscriptionButtonView_sbv_subscribeText;
    public static final int SubscriptionButtonView_sbv_subscribedHint = R.styleable.SubscriptionButtonView_sbv_subscribedHint;
    public static final int SubscriptionButtonView_sbv_subscribedText = R.styleable.SubscriptionButtonView_sbv_subscribedText;
    /**
     * An attribute that is not set in the layout or its style gives hasValue false at its index,
     * so a reader needs its own default for it.
     */
    public static final int SubscriptionButtonView_sbv_unsubscribedHint = R.styleable.SubscriptionButtonView_sbv_unsubscribedHint;
    public static final int[] SubscriptionInfoView = R.styleable.SubscriptionInfoView;
    public static final int[] TimerView = R.styleable.TimerView;
    public static final int[] TintableTextInputLayout = R.styleable.TintableTextInputLayout;
    /**
     * The seventeen UserReadingStatisticView indexes that follow all belong to the TypedArray
     * obtained with this one array.
     */
    public static final int[] UserReadingStatisticView = R.styleable.UserReadingStatisticView;
    /**
     * Index values come from R and can shift whenever the view's declared attributes change.
     */
    public static final int UserReadingStatisticView_background_color = R.styleable.UserReadingStatisticView_background_color;
    public static final int UserReadingStatisticView_chart_background_color = R.styleable.UserReadingStatisticView_chart_background_color;
    public static final int UserReadingStatisticView_chart_corner_radius = R.styleable.UserReadingStatisticView_chart_corner_radius;
    public static final int UserReadingStatisticView_chart_cubic_end_color = R.styleable.UserReadingStatisticView_chart_cubic_end_color;
    public static final int UserReadingStatisticView_chart_cubic_start_color = R.styleable.UserReadingStatisticView_chart_cubic_start_color;
    public static final int UserReadingStatisticView_chart_divider_color = R.styleable.UserReadingStatisticView_chart_divider_color;
    public static final int UserReadingStatisticView_chart_header_background_end = R.styleable.UserReadingStatisticView_chart_header_background_end;
    public static final int UserReadingStatisticView_chart_header_background_start = R.styleable.UserReadingStatisticView_chart_header_background_start;
    public static final int UserReadingStatisticView_chart_header_color = R.styleable.UserReadingStatisticView_chart_header_color;
    public static final int UserReadingStatisticView_gradient_offset_end_color = R.styleable.UserReadingStatisticView_gradient_offset_end_color;
    public static final int UserReadingStatisticView_gradient_offset_start_color = R.styleable.UserReadingStatisticView_gradient_offset_start_color;
    public static final int UserReadingStatisticView_header_subtitle_color = R.styleable.UserReadingStatisticView_header_subtitle_color;
    public static final int UserReadingStatisticView_last_label_color = R.styleable.UserReadingStatisticView_last_label_color;
    /**
     * Field order here follows the names, while the index values follow R's order for the
     * styleable, so they need not rise from one line to the next.
     */
    public static final int UserReadingStatisticView_statistic_empty_state_text = R.styleable.UserReadingStatisticView_statistic_empty_state_text;
    public static final int UserReadingStatisticView_statistic_footer_text = R.styleable.UserReadingStatisticView_statistic_footer_text;
    public static final int UserReadingStatisticView_statistic_main_title = R.styleable.UserReadingStatisticView_statistic_main_title;
    public static final int UserReadingStatisticView_statistic_secondary_text = R.styleable.UserReadingStatisticView_statistic_secondary_text;
    public static final int[] UserReadingTimeStatisticView = R.styleable.UserReadingTimeStatisticView;
    /**
     * This is the last entry; a new view's array goes at its place in the same order, with any
     * index fields right after it.
     */
    public static final int[] UserShelvesListView = R.styleable.UserShelvesListView;
}
