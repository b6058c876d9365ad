/*
 * Re-exports the ReaderSettingModeView styleable array together with the attribute indexes into
 * it, which a view reads after obtainStyledAttributes.
 */
package readerres;

import ru.torbevik.R;

/**
 * Resource styleable arrays and attribute indexes under the names that ReaderSettingModeView.kt read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class EpubStyleables {

    private EpubStyleables() {
    }

    /**
     * Each index is the position of its attribute within this array, so the array and its indexes
     * must come from the same R.
     */
    public static final int[] ReaderSettingModeView = R.styleable.ReaderSettingModeView;
    public static final int ReaderSettingModeView_cornerRadius = R.styleable.ReaderSettingModeView_cornerRadius;
    public static final int ReaderSettingModeView_tintActiveColor = R.styleable.ReaderSettingModeView_tintActiveColor;
    public static final int ReaderSettingModeView_tintColor = R.styleable.ReaderSettingModeView_tintColor;
}
