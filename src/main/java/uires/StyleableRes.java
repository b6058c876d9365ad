/*
 * Two styleable arrays, with an index for each of their attributes. An array is the form
 * obtainStyledAttributes takes, and an index picks that attribute's value out of the TypedArray it
 * returns.
 */
package uires;

import ru.torbevik.R;

/**
 * Resource styleable ids under the names that the ui-kit views read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class StyleableRes {

    private StyleableRes() {
    }

    /**
     * An array field refers to the same array as R, not a copy.
     */
    public static final int[] PreviewSubscribePanel = R.styleable.PreviewSubscribePanel;
    /**
     * An index into PreviewSubscribePanel, not a resource id.
     */
    public static final int PreviewSubscribePanel_ctaButtonText = R.styleable.PreviewSubscribePanel_ctaButtonText;
    public static final int PreviewSubscribePanel_description = R.styleable.PreviewSubscribePanel_description;
    public static final int PreviewSubscribePanel_title = R.styleable.PreviewSubscribePanel_title;
    public static final int[] SegmentedProgressIndicator = R.styleable.SegmentedProgressIndicator;
    public static final int SegmentedProgressIndicator_segmentBackground = R.styleable.SegmentedProgressIndicator_segmentBackground;
    public static final int SegmentedProgressIndicator_segmentProgress = R.styleable.SegmentedProgressIndicator_segmentProgress;
    public static final int SegmentedProgressIndicator_segmentSpacing = R.styleable.SegmentedProgressIndicator_segmentSpacing;
}
