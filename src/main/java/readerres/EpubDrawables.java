/*
 * Re-exports a single drawable id from R under a fixed name for the reader's setting mode view.
 */
package readerres;

import ru.torbevik.R;

/**
 * Resource drawable ids under the names that ReaderSettingModeView.kt read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class EpubDrawables {

    /**
     * A private constructor, so the class only holds constants and is never instantiated.
     */
    private EpubDrawables() {
    }

    public static final int view_reader_setting_mode_bg = R.drawable.view_reader_setting_mode_bg;
}
