/*
 * Shows a ReadingProgress model on a standard ProgressBar: setRealProgress stores the model and at
 * once copies its max and current values into the bar, and getRealProgress returns the stored
 * model.
 */
package ru.torbevik.ui.views.book;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import ru.torbevik.net.model.ReadingProgress;

public class BookReadingProgressView extends ProgressBar {

    private ReadingProgress progress;

    public BookReadingProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BookReadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private void applyProgress() {
        if (progress != null) {
            setMax(progress.getMax());
            setProgress(progress.getProgress());
        } else {
            // A null model only resets the position to 0; any max set by an earlier model stays on
            // the bar.
            setProgress(0);
        }
    }

    public ReadingProgress getRealProgress() {
        return progress;
    }

    public void setRealProgress(ReadingProgress progress) {
        this.progress = progress;
        applyProgress();
    }

}
