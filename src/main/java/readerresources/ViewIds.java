/*
 * Gives view ids from R short names for the page progress, pages info and progress views. Several
 * names differ from their resource names, so a lookup must go by the right-hand side.
 */
package readerresources;

import ru.torbevik.R;

/**
 * Resource view ids under the names that ReaderPageProgressView.java and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int alignmentContainer = R.id.alignmentContainer;
    public static final int alignmentTitle = R.id.alignmentTitle;
    /**
     * pageProgressNumber is the _tv_left text, and pageProgressRemaining is the _tv_right text.
     */
    public static final int pageProgressNumber = R.id.view_reader_page_progress_tv_left;
    public static final int pageProgressRemaining = R.id.view_reader_page_progress_tv_right;
    public static final int pagesInfoContainer = R.id.view_reader_pages_info_ll_progress;
    public static final int pagesInfoDivider = R.id.view_reader_pages_info_center;
    public static final int pagesInfoIndexing = R.id.view_reader_pages_info_riv_indexing;
    /**
     * The rppv_first id maps to the left progress and the rppv_second id maps to the right
     * progress.
     */
    public static final int pagesInfoLeftProgress = R.id.view_reader_pages_info_rppv_first;
    public static final int pagesInfoRightProgress = R.id.view_reader_pages_info_rppv_second;
    public static final int progressPercent = R.id.view_reader_progress_tv_percent;
    public static final int progressSeekBar = R.id.view_reader_progress_sb_progress;
}
