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
    public static final int pageProgressNumber = R.id.pageProgressNumber;
    public static final int pageProgressRemaining = R.id.pageProgressRemaining;
    public static final int pagesInfoContainer = R.id.pagesInfoContainer;
    public static final int pagesInfoDivider = R.id.pagesInfoDivider;
    public static final int pagesInfoIndexing = R.id.pagesInfoIndexing;
    public static final int pagesInfoLeftProgress = R.id.pagesInfoLeftProgress;
    public static final int pagesInfoRightProgress = R.id.pagesInfoRightProgress;
    public static final int progressPercent = R.id.progressPercent;
    public static final int progressSeekBar = R.id.progressSeekBar;
}
