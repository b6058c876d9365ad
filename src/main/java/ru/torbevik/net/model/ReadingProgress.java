/*
 * Pages read against a page total: getPercent turns the pair into a percent, and fromReadingState
 * builds one from the reader's state for an orientation.
 */
package ru.torbevik.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import ru.torbevik.gang018.model.helper.ReadingState;

/**
 * How far a book has been read, in reader pages: {@code progress} of {@code max}. Kept with the
 * book info as JSON (column reading_progress, see BookInfoExt).
 */
public class ReadingProgress implements Serializable {

    @SerializedName("progress")
    private int progress;
    @SerializedName("max")
    private int max;

    public ReadingProgress() {
    }

    public ReadingProgress(int progress, int max) {
        this.progress = progress;
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    /**
     * Whole percent read, 0 when the page count is unknown; e.g. 15 of 60 pages gives 25.
     */
    public int getPercent() {
        if (max <= 0) {
            return 0;
        }
        // Integer division truncates, e.g. 59 of 60 gives 98; the min caps any progress past max
        // at 100.
        return Math.min(100, progress * 100 / max);
    }

    /**
     * Pages read = the pages of the spine items before the current one plus the page inside the
     * current item; the total is the page count for the orientation. Unknown counts give 0.
     */
    public static ReadingProgress fromReadingState(ReadingState state, int orientation) {
        // Sets the orientation on the caller's state before reading the counts, so the state keeps
        // it afterwards.
        state.setOrientation(orientation);
        Integer total = state.getPagesCountTotalByOrientation() != null
                ? state.getPagesCountTotalByOrientation().get(orientation)
                : null;
        // A missing count map, or no entry for this orientation, leaves max at 0.
        int max = total != null ? total : 0;
        // e.g. 40 pages before the current item and page 3 inside it give 43.
        int progress = state.getReadedPageCount(state.getCurrentHtmlPageNumber()) + state.getCurrentPageInHTML();
        // Clamped only when the total is known; with max 0, progress stays as counted.
        if (max > 0 && progress > max) {
            progress = max;
        }
        return new ReadingProgress(progress, max);
    }

    @Override
    public String toString() {
        return "ReadingProgress{" + progress + "/" + max + '}';
    }
}
