package ru.torbevik.feature.reader.epub.legacy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import readerresources.EpubIds;
import readerresources.ViewIds;

import ru.torbevik.feature.reader.epub.legacy.data.settings.Mode;
import ru.torbevik.feature.reader.epub.legacy.data.settings.ProgressMode;

import screen.LayoutUtils;

import viewutils.ViewVisibility;

/**
 * Displays page progress for one or two columns of text.
 *
 */
public class ReaderPagesInfoView extends FrameLayout {

    /**
     * A container of the progress views. Padded by the column spacing.
     */
    private LinearLayout pageContainer;

    /**
     * A view that reflects how indexing progresses.
     */
    private ReaderProgressIndexingView indexingView;

    /**
     * Primary view that displays progress in the book and remaining pages count.
     */
    private ReaderPageProgressView leftProgressView;

    /**
     * A view that separates pages in two column view. Not visible in one column view.
     */
    private View divider;

    /**
     * Secondary view that displays progress in the book and remaining pages count.
     * Not visible in one column view.
     */
    private ReaderPageProgressView rightProgressView;

    /**
     * If true the view is displaying two columns content.
     * MUST only be modified by {@link #setTwoColumn(boolean)} to ensure views
     * visibility is also updated.
     */
    private boolean twoColumn;

    /**
     * These hold one-column values. They are doubled only when shown in two-column mode.
     */
    private int currentPageNumber;
    private int totalBookPages;
    private int remainingPagesInChapter;

    private int columnGap;

    /**
     * Only this constructor resets the fields. The three-argument one relies on Java defaults.
     */
    public ReaderPagesInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        twoColumn = false;
        currentPageNumber = 0;
        totalBookPages = 0;
        remainingPagesInChapter = 0;
        columnGap = 0;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(EpubIds.readerPagesInfo, this, true);

        pageContainer = (LinearLayout) findViewById(ViewIds.pagesInfoContainer);
        leftProgressView = (ReaderPageProgressView) findViewById(ViewIds.pagesInfoLeftProgress);
        divider = findViewById(ViewIds.pagesInfoDivider);
        rightProgressView = (ReaderPageProgressView) findViewById(ViewIds.pagesInfoRightProgress);
        indexingView = (ReaderProgressIndexingView) findViewById(ViewIds.pagesInfoIndexing);
    }

    private void applyIndexingMode(ReaderProgressIndexingView view, Mode mode) {
        if (view == null || mode == null) {
            return;
        }

        view.setEmptyColor(mode.getProgressBackgroundColor());
        view.setFillColor(mode.getTintActiveColor());
    }

    private void applyProgressMode(ReaderPageProgressView view, Mode mode) {
        if (view == null || mode == null) {
            return;
        }

        view.setTextColor(mode.getTextSubtitleColor());
    }

    /**
     * This view may display progress for two pages.
     * Two column mode splits each page in two. So number of pages is doubled.
     */
    public void updateProgress() {
        if (twoColumn) {
            // Example: single page 3 of 10 with 2 left becomes left 6 of 20 with 4 left, and right
            // 7 of 20 with 3 left.
            final int pageNumLeft = 2 * currentPageNumber;
            final int pageCount = 2 * totalBookPages;
            final int remainingPages = 2 * remainingPagesInChapter;
            leftProgressView.setValues(pageNumLeft, pageCount, remainingPages);
            rightProgressView.setValues(pageNumLeft + 1, pageCount, remainingPages - 1);
        } else {
            // In one column the right view is hidden and keeps its last values.
            leftProgressView.setValues(currentPageNumber, totalBookPages, remainingPagesInChapter);
        }
    }

    /**
     * @param pixels column spacing in pixels
     */
    public void setColumnSpacing(int pixels) {
        columnGap = pixels;
        // Calling this also makes the left progress view visible.
        if (leftProgressView.getVisibility() != View.VISIBLE) {
            leftProgressView.setVisibility(View.VISIBLE);
        }
        pageContainer.setPadding(pixels, 0, pixels, 0);
        // The divider is as wide as both paddings together. It is set here without requesting a
        // layout, so it may not show until the next layout pass.
        divider.getLayoutParams().width = columnGap * 2;
    }

    /**
     * When reading in two column mode displayed progress is doubled. Left and right pages
     * are shown as if total number of pages in the book was doubled.
     *
     * @param pageNumberExcludingLastColumn page number without counting the last column
     */
    public void setCurrentPageNumberInBook(int pageNumberExcludingLastColumn) {
        currentPageNumber = pageNumberExcludingLastColumn;
        updateProgress();
    }

    public void setMode(Mode mode) {
        applyProgressMode(leftProgressView, mode);
        applyProgressMode(rightProgressView, mode);
        applyIndexingMode(indexingView, mode);
    }

    public void setProgressMode(ProgressMode progressMode) {
        leftProgressView.setProgressMode(progressMode);
        rightProgressView.setProgressMode(progressMode);
    }

    /**
     * When reading in two column mode displayed progress is doubled. Left and right pages
     * are shown as if total number of pages in the book was doubled.
     *
     * @param remainingPagesExcludingLastColumn remaining pages in this chapter until end
     *                                          without counting the last column
     */
    public void setRemainingPagesUntilEndOfChapter(int remainingPagesExcludingLastColumn) {
        this.remainingPagesInChapter = remainingPagesExcludingLastColumn;
        updateProgress();
    }

    public void setTotalBookPagesCount(int totalPagesExcludingLastColumn) {
        this.totalBookPages = totalPagesExcludingLastColumn;
        updateProgress();
    }

    /**
     * @param twoColumn if true displays two columns of text
     */
    public void setTwoColumn(boolean twoColumn) {
        // Two columns are used only on wide screens. The field holds the effective value, not the
        // value requested.
        twoColumn = LayoutUtils.isWideScreen(getResources()) && twoColumn;
        this.twoColumn = twoColumn;
        ViewVisibility.setVisible(rightProgressView, twoColumn);
        ViewVisibility.setVisible(divider, twoColumn);
        if (twoColumn) {
            // The width is reapplied because columnGap may have changed while the divider was
            // hidden.
            divider.getLayoutParams().width = columnGap * 2;
        }
        updateProgress();
    }

    /**
     * Does not reset fields; they keep Java defaults (false, 0).
     */
    public ReaderPagesInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

}
