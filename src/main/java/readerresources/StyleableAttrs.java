/*
 * Re-exports four styleable groups from R, each an int array for one custom view followed by the
 * attribute indexes into it. A view passes the array to obtainStyledAttributes and reads each
 * value by the matching index, so an array and its indexes are always used together.
 */
package readerresources;

import ru.torbevik.R;

/**
 * Resource styleable arrays and attribute indexes under the names that ReaderPageProgressView.java and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class StyleableAttrs {

    /**
     * Not instantiable. Only the constants are used.
     */
    private StyleableAttrs() {
    }

    /**
     * Page progress view: pageFormat and percentFormat index into this array.
     */
    public static final int[] ReaderPageProgressView = R.styleable.ReaderPageProgressView;
    public static final int ReaderPageProgressView_pageFormat = R.styleable.ReaderPageProgressView_pageFormat;
    public static final int ReaderPageProgressView_percentFormat = R.styleable.ReaderPageProgressView_percentFormat;
    /**
     * Indexing progress view: the empty and fill colours plus a stroke width.
     */
    public static final int[] ReaderProgressIndexingView = R.styleable.ReaderProgressIndexingView;
    public static final int ReaderProgressIndexingView_emptyColor = R.styleable.ReaderProgressIndexingView_emptyColor;
    public static final int ReaderProgressIndexingView_fillColor = R.styleable.ReaderProgressIndexingView_fillColor;
    public static final int ReaderProgressIndexingView_strokeWidth = R.styleable.ReaderProgressIndexingView_strokeWidth;
    /**
     * Progress view: colours and sizes for the option text and the percent text, plus the normal
     * and active tint colours.
     */
    public static final int[] ReaderProgressView = R.styleable.ReaderProgressView;
    public static final int ReaderProgressView_optionTextColor = R.styleable.ReaderProgressView_optionTextColor;
    public static final int ReaderProgressView_optionTextSize = R.styleable.ReaderProgressView_optionTextSize;
    public static final int ReaderProgressView_percentTextColor = R.styleable.ReaderProgressView_percentTextColor;
    public static final int ReaderProgressView_percentTextSize = R.styleable.ReaderProgressView_percentTextSize;
    /**
     * An index is only valid with its own array. ReaderProgressView_tintColor cannot stand in for
     * ReaderSettingAlignmentView_tintColor, even though both views declare tintColor.
     */
    public static final int ReaderProgressView_tintActiveColor = R.styleable.ReaderProgressView_tintActiveColor;
    public static final int ReaderProgressView_tintColor = R.styleable.ReaderProgressView_tintColor;
    /**
     * Alignment setting view: border width, icon size and padding, the three alignment icons,
     * normal and active tints, and the title text, colour and size.
     */
    public static final int[] ReaderSettingAlignmentView = R.styleable.ReaderSettingAlignmentView;
    public static final int ReaderSettingAlignmentView_borderWidth = R.styleable.ReaderSettingAlignmentView_borderWidth;
    public static final int ReaderSettingAlignmentView_iconPadding = R.styleable.ReaderSettingAlignmentView_iconPadding;
    public static final int ReaderSettingAlignmentView_iconSize = R.styleable.ReaderSettingAlignmentView_iconSize;
    public static final int ReaderSettingAlignmentView_justifyIcon = R.styleable.ReaderSettingAlignmentView_justifyIcon;
    public static final int ReaderSettingAlignmentView_leftIcon = R.styleable.ReaderSettingAlignmentView_leftIcon;
    public static final int ReaderSettingAlignmentView_rightIcon = R.styleable.ReaderSettingAlignmentView_rightIcon;
    public static final int ReaderSettingAlignmentView_tintActiveColor = R.styleable.ReaderSettingAlignmentView_tintActiveColor;
    public static final int ReaderSettingAlignmentView_tintColor = R.styleable.ReaderSettingAlignmentView_tintColor;
    public static final int ReaderSettingAlignmentView_title = R.styleable.ReaderSettingAlignmentView_title;
    public static final int ReaderSettingAlignmentView_titleTextColor = R.styleable.ReaderSettingAlignmentView_titleTextColor;
    public static final int ReaderSettingAlignmentView_titleTextSize = R.styleable.ReaderSettingAlignmentView_titleTextSize;
}
