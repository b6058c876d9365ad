/*
 * Gives short names to the reader's page-progress, pages-info, progress and alignment-setting
 * layouts from R.layout.
 */
package readerresources;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that ReaderPageProgressView.java and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class EpubIds {

    private EpubIds() {
    }

    /**
     * Each name drops the view_reader_ prefix of the layout it points at. For example,
     * readerPagesInfo is view_reader_pages_info.
     */
    public static final int readerPageProgress = R.layout.view_reader_page_progress;
    public static final int readerPagesInfo = R.layout.view_reader_pages_info;
    public static final int readerProgress = R.layout.view_reader_progress;
    public static final int readerSettingAlignment = R.layout.view_reader_setting_alignment;
}
