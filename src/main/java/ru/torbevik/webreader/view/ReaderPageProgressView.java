/*
 * Renders one page-progress line as two texts. The left text is always the current page number;
 * the right text is either the pages left to the chapter end or a percentage, as chosen by
 * ProgressMode. The format strings for the page number and the percentage come from XML, with
 * numeric fallbacks. Each state setter stores its values and re-renders through updateTexts, and
 * setProgressState updates progress, total and pagesLeft with a single render.
 */
package ru.torbevik.webreader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import ru.torbevik.R;
import ru.torbevik.StyleableAttrs;
import ru.torbevik.webreader.data.settings.ProgressMode;

public class ReaderPageProgressView extends LinearLayout {

    private TextView leftText;
    private TextView rightText;

    private int textColor = Color.BLACK;

    /**
     * Fallback formats used when XML gives none. The page format receives progress + 1 and total,
     * so a custom format may show either or both.
     */
    private String pageFormat = "%d";
    private String percentFormat = "%d%%";

    /**
     * progress is zero-based; the page number shown is progress + 1.
     */
    private int progress;
    private int total;
    private int pagesLeft;
    private ProgressMode progressMode = ProgressMode.PAGES_CHAPTER_END;

    public ReaderPageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ReaderPageProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);

        LayoutInflater.from(getContext()).inflate(R.layout.view_reader_page_progress, this, true);

        leftText = (TextView) findViewById(R.id.view_reader_page_progress_tv_left);
        rightText = (TextView) findViewById(R.id.view_reader_page_progress_tv_right);
    }

    /**
     * Any mode other than these two cases leaves both texts as they were.
     */
    private void updateTexts() {
        switch (progressMode) {
            case PAGES_CHAPTER_END:
                setPageNumberText(leftText);
                setPagesText(rightText);
                break;
            case PAGES_PERCENT:
                setPageNumberText(leftText);
                setPercentText(rightText);
                break;
        }
    }

    private void setPagesText(TextView textView) {
        final Resources resources = getResources();
        // pagesLeft is both the plural-selector quantity and the format argument, so for example 1
        // and 5 can pick different plural forms of the same resource.
        textView.setText(resources.getQuantityString(R.plurals.pages_chapter_end, pagesLeft, pagesLeft));
    }

    private void setPageNumberText(TextView textView) {
        // With the default "%d", String.format uses only the first argument and ignores the extra
        // one: progress 0 with total 12 shows "1".
        final String pageNumber = String.format(Locale.getDefault(), pageFormat, progress + 1, total);
        textView.setText(pageNumber);
    }

    private void setPercentText(TextView textView) {
        // Float division avoids integer truncation: progress 5 of total 20 gives 25%, and 1 of 3
        // gives 33.3, which rounds to 33. A total of zero or below shows 0% without dividing. The
        // clamps keep negative or past-the-end progress within 0..100.
        int percent = (total > 0) ? Math.round((progress + 0.0f) / total * 100f) : 0;
        if (percent < 0) {
            percent = 0;
        }
        if (percent > 100) {
            percent = 100;
        }
        final String percentString = String.format(Locale.getDefault(), percentFormat, percent);
        textView.setText(percentString);
    }

    private void applyTextColor() {
        leftText.setTextColor(textColor);
        rightText.setTextColor(textColor);
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.ReaderPageProgressView);

        try {
            // getString returns null when the attribute isn't set, and the null checks restore the
            // fallback formats.
            pageFormat = a.getString(1);
            if (pageFormat == null) {
                pageFormat = "%d";
            }

            percentFormat = a.getString(0);
            if (percentFormat == null) {
                percentFormat = "%d%%";
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * Prefer this when all three values change, since setProgress and setTotal each re-render on
     * their own.
     */
    public void setProgressState(int progress, int total, int pagesLeft) {
        this.progress = progress;
        this.total = total;
        this.pagesLeft = pagesLeft;
        updateTexts();
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        updateTexts();
    }

    /**
     * Skips the re-render when the mode is unchanged.
     */
    public void setProgressMode(ProgressMode progressMode) {
        if (this.progressMode == progressMode) {
            return;
        }
        this.progressMode = progressMode;
        updateTexts();
    }

    /**
     * Only recolours the two texts; it does not re-render them.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        applyTextColor();
    }

    public void setTotal(int total) {
        this.total = total;
        updateTexts();
    }

}
