/*
 * Re-exports view ids from R as static constants under the names the reader's setting views use.
 * Each field equals the R id of the build it is compiled with, so the two cannot drift apart.
 */
package readerres;

import ru.torbevik.R;

/**
 * Resource view ids under the names that ReaderSettingModeView.kt and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class EpubIds {

    /**
     * Not instantiable. Only the constants are used.
     */
    private EpubIds() {
    }

    public static final int controlsView = R.id.controlsView;
    public static final int reader_themes = R.id.reader_themes;
    public static final int view_reader_pages_rpiv_info = R.id.view_reader_pages_rpiv_info;
    public static final int view_reader_pages_rpv_progress = R.id.view_reader_pages_rpv_progress;
    public static final int view_reader_progress_sb_indexing = R.id.view_reader_progress_sb_indexing;
    public static final int view_reader_settings_app_theme = R.id.view_reader_settings_app_theme;
    public static final int view_reader_sync_action_text = R.id.view_reader_sync_action_text;
}
