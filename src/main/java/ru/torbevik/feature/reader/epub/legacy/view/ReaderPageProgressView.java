/*
 * Shows two texts for one page: a page number on the left and, on the right, either the pages left
 * in the chapter or a percent through the book. The constructor reads the format strings from XML
 * attributes before inflating the child layout. Each setter stores its number and then redraws
 * both texts through updateText, so the texts always reflect the latest values and the current
 * ProgressMode.
 */
package ru.torbevik.feature.reader.epub.legacy.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import commonresources.PluralIds;

import java.util.Locale;

import readerresources.EpubIds;
import readerresources.StyleableAttrs;
import readerresources.ViewIds;

import ru.torbevik.feature.reader.epub.legacy.data.settings.ProgressMode;

/**
 * Displays reading progress info: current page number and number of pages until end of chapter.
 *
 */
public class ReaderPageProgressView extends LinearLayout {

    /**
     * Current page number.
     */
    private int progress;
    /**
     * Total pages count in a book.
     */
    private int total;
    /**
     * Pages remaining until end of chapter.
     */
    private int remainingPages;

    /**
     * A subtitle text color that is used for displaying text.
     */
    private int textColor = 0xFF000000;

    /**
     * A format string (used with {@link String#format(String, Object...)}) for displaying a page number.
     */
    private String pageFormat = "%d";

    /**
     * A format string (used with {@link String#format(String, Object...)}) for displaying a percent.
     */
    private String percentFormat = "%d%%";

    /**
     * Left TextView displays a page number.
     */
    private TextView pageNumberText;

    /**
     * Right TextView displays a number of pages or a percent.
     */
    private TextView remainingText;

    /**
     * Chooses what the right text shows; updateText reads it on every redraw.
     */
    private ProgressMode progressMode = ProgressMode.PAGES_CHAPTER_END;

    /**
     * Attributes are read before the views are inflated, so the format strings already hold their
     * XML or default values before any text is drawn.
     */
    public ReaderPageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews();
    }

    /**
     * Initialize inner view layout and cache child views.
     */
    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this view as the parent with attach set to true adds the inflated children
        // directly to this horizontal layout.
        inflater.inflate(EpubIds.readerPageProgress, this, true);

        pageNumberText = (TextView) findViewById(ViewIds.pageProgressNumber);
        remainingText = (TextView) findViewById(ViewIds.pageProgressRemaining);
    }

    /**
     * Both handled modes redraw the left page number; the mode only decides which formatter fills
     * the right text.
     */
    private void updateText() {
        switch (progressMode) {
            case PAGES_CHAPTER_END:
                setPageNumberText(pageNumberText);
                setRemainingPagesText(remainingText);
                break;
            case PAGES_PERCENT:
                setPageNumberText(pageNumberText);
                setPercentText(remainingText);
                break;
        }
    }

    /**
     * The count is passed twice: once to pick the plural form and once as the format argument, so
     * 1 and 5 remaining pages can use different wording.
     */
    private void setRemainingPagesText(TextView textView) {
        textView.setText(
                getResources().getQuantityString(
                        PluralIds.remainingPages,
                        remainingPages,
                        remainingPages));
    }

    /**
     * The stored progress is shown one higher, so progress 0 displays as page 1. The total is
     * passed as a second argument; the default "%d" ignores it, while a format such as "%d/%d"
     * shows "1/200".
     */
    private void setPageNumberText(TextView textView) {
        textView.setText(
                String.format(
                        Locale.getDefault(),
                        pageFormat,
                        progress + 1,
                        total));
    }

    /**
     * Unlike the page number, the percent uses progress without adding 1. For example, progress 50
     * of total 200 gives 50 / 200 * 100 = 25%. A total of 0 or less skips the division and shows
     * 0%.
     */
    private void setPercentText(TextView textView) {
        int percentInt = 0;
        if (total > 0) {
            percentInt = Math.round((progress + 0.0f) / total * 100.0f);
        }

        // Clamps out-of-range input, such as a negative progress or a progress past the total, to
        // the range 0 to 100.
        if (percentInt < 0) {
            percentInt = 0;
        } else if (percentInt > 100) {
            percentInt = 100;
        }

        textView.setText(String.format(Locale.getDefault(), percentFormat, percentInt));
    }

    private void applyTextColor() {
        pageNumberText.setTextColor(textColor);
        remainingText.setTextColor(textColor);
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.ReaderPageProgressView);
        try {
            pageFormat = styledAttrs.getString(StyleableAttrs.ReaderPageProgressView_pageFormat);
            // getString returns null when the attribute is absent, and that would overwrite the
            // field default, so the default format is restored.
            if (pageFormat == null) {
                pageFormat = "%d";
            }
            percentFormat = styledAttrs.getString(StyleableAttrs.ReaderPageProgressView_percentFormat);
            if (percentFormat == null) {
                percentFormat = "%d%%";
            }
        } finally {
            // The recycle call is in finally, so the TypedArray is recycled even if reading an
            // attribute throws.
            styledAttrs.recycle();
        }
    }

    /**
     * Sets all three values and then redraws once, so the text never shows a mix of old and new
     * numbers.
     */
    public void setValues(int progress, int total, int remainingUntilEndOfChapter) {
        this.progress = progress;
        this.total = total;
        remainingPages = remainingUntilEndOfChapter;
        updateText();
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }

    public void setProgress(int value) {
        progress = value;
        updateText();
    }

    public void setProgressMode(ProgressMode progressMode) {
        // Returns early when the mode is unchanged, which skips a redraw.
        if (this.progressMode == progressMode) {
            return;
        }
        this.progressMode = progressMode;
        updateText();
    }

    /**
     * Only the colors of the two text views change; the text itself is not redrawn.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        applyTextColor();
    }

    public void setTotal(int inTotal) {
        total = inTotal;
        updateText();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ReaderPageProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initViews();
    }

}
