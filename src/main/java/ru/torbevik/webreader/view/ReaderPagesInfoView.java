/*
 * Hosts the reader's page-progress footer: one or two ReaderPageProgressView columns separated by
 * a divider, plus an indexing bar. Two-column mode is allowed only in landscape. In that mode the
 * page values are doubled, so the left column shows the first page of a spread and the right
 * column the second. progress, total and sidePadding are stored so that toggling columns can
 * re-render with the last known state and re-size the divider.
 */
package ru.torbevik.webreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ru.torbevik.R;
import ru.torbevik.gang018.utils.AppUtils;
import ru.torbevik.webreader.data.settings.Mode;
import ru.torbevik.webreader.data.settings.ProgressMode;

public class ReaderPagesInfoView extends FrameLayout {

    private LinearLayout progressContainer;
    private ReaderPageProgressView firstProgressView;
    private View centerDivider;
    private ReaderPageProgressView secondProgressView;
    private ReaderProgressIndexingView indexingView;
    /**
     * True only when two columns were requested and AppUtils.isLandscape() returned true at that
     * setTwoColumn call. No other code in this class changes it, so rotation alone does not update
     * it.
     */
    private boolean twoColumn = false;

    private int progress = 0;
    private int total = 0;
    /**
     * Stored so that setTwoColumn can size the divider after setSidePadding has run.
     */
    private int sidePadding = 0;

    public ReaderPagesInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ReaderPagesInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_reader_pages_info, this, true);

        progressContainer = (LinearLayout) findViewById(R.id.view_reader_pages_info_ll_progress);
        firstProgressView = (ReaderPageProgressView) findViewById(R.id.view_reader_pages_info_rppv_first);
        centerDivider = findViewById(R.id.view_reader_pages_info_center);
        secondProgressView = (ReaderPageProgressView) findViewById(R.id.view_reader_pages_info_rppv_second);
        indexingView = (ReaderProgressIndexingView) findViewById(R.id.view_reader_pages_info_riv_indexing);

        // The view starts in single-column layout until setTwoColumn(true) takes effect.
        centerDivider.setVisibility(View.GONE);
        secondProgressView.setVisibility(View.GONE);
    }

    /**
     * A null view or null mode is ignored. The bar's empty part takes the mode's progress
     * background colour, and its filled part takes the active tint.
     */
    private void applyModeToIndexing(ReaderProgressIndexingView indexingView, Mode readerMode) {
        if (indexingView != null && readerMode != null) {
            indexingView.setEmptyColor(readerMode.getProgressBackgroundColor());
            indexingView.setFillColor(readerMode.getTintActiveColor());
        }
    }

    private void applyModeToProgress(ReaderPageProgressView progressView, Mode readerMode) {
        if (progressView != null && readerMode != null) {
            progressView.setTextColor(readerMode.getTextSubtitleColor());
        }
    }

    /**
     * Pads both sides of the column container and makes the divider twice as wide, so the gap
     * between two columns equals both side margins. For example, 16 px of padding gives a 32 px
     * gap.
     */
    public void setSidePadding(int padding) {
        this.sidePadding = padding;
        if (firstProgressView.getVisibility() != View.VISIBLE) {
            firstProgressView.setVisibility(View.VISIBLE);
        }
        progressContainer.setPadding(padding, 0, padding, 0);
        centerDivider.getLayoutParams().width = padding * 2;
    }

    /**
     * Unlike progress and total, pagesLeft is not stored.
     */
    public void setProgressState(int progress, int total, int pagesLeft) {
        this.progress = progress;
        this.total = total;
        if (!twoColumn) {
            centerDivider.setVisibility(View.GONE);
            secondProgressView.setVisibility(View.GONE);
            firstProgressView.setProgressState(progress, total, pagesLeft);
        } else {
            // Each spread shows two pages, so the page counters are doubled
            final int realProgress = progress * 2;
            final int realTotal = total * 2;
            final int realPagesLeft = pagesLeft * 2;
            // Example: spread progress 3, total 10, pagesLeft 4. The first column gets 6 of 20
            // with 8 left and shows page 7; the second gets 7 of 20 with 7 left and shows page 8.
            firstProgressView.setProgressState(realProgress, realTotal, realPagesLeft);
            secondProgressView.setProgressState(realProgress + 1, realTotal, realPagesLeft - 1);
        }
    }

    /**
     * A null mode leaves every colour unchanged.
     */
    public void setMode(Mode readerMode) {
        applyModeToProgress(firstProgressView, readerMode);
        applyModeToProgress(secondProgressView, readerMode);
        applyModeToIndexing(indexingView, readerMode);
    }

    /**
     * Both columns get the mode even while the second is hidden, so it is already right when two
     * columns are shown.
     */
    public void setProgressMode(ProgressMode progressMode) {
        firstProgressView.setProgressMode(progressMode);
        secondProgressView.setProgressMode(progressMode);
    }

    public void setTwoColumn(boolean twoColumn) {
        // The requested value is ANDed with the current orientation, so a request for two columns
        // in portrait stays single-column.
        boolean newValue = AppUtils.isLandscape() && twoColumn;
        this.twoColumn = newValue;
        if (newValue) {
            secondProgressView.setVisibility(View.VISIBLE);
            centerDivider.setVisibility(View.VISIBLE);
            centerDivider.getLayoutParams().width = sidePadding * 2;
        } else {
            centerDivider.setVisibility(View.GONE);
            secondProgressView.setVisibility(View.GONE);
        }
        // Re-renders with the stored progress and total; pagesLeft isn't kept, so 0 is passed in
        // its place.
        setProgressState(progress, total, 0);
    }

}
