/*
 * Re-exports layout ids from R under fixed names, so the reader's panel and setting views can
 * inflate their layouts through this class.
 */
package readerres;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that ReaderSettingModeView.kt and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class EpubLayouts {

    /**
     * Not instantiable. Only the constants are used.
     */
    private EpubLayouts() {
    }

    public static final int view_reader_panel_bottom = R.layout.view_reader_panel_bottom;
    public static final int view_reader_setting_mode = R.layout.view_reader_setting_mode;
    public static final int view_reader_setting_mode_item = R.layout.view_reader_setting_mode_item;
    public static final int view_reader_sync_action = R.layout.view_reader_sync_action;
}
