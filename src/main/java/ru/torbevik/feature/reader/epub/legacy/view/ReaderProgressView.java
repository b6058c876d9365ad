package ru.torbevik.feature.reader.epub.legacy.view;

import ru.torbevik.webreader.view.ThumbSeekBar;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import readerresources.EpubIds;
import readerresources.StyleableAttrs;
import readerresources.ViewIds;

import ru.torbevik.webreader.util.ProgressBarTints;
import ru.torbevik.webreader.util.ThumbSeekBarTints;

/**
 * Progress view is used for displaying current publication progress - how much it was read.
 *
 */
public class ReaderProgressView extends FrameLayout {

    /**
     * Callback interface for listening on user selected progress value.
     */
    public static interface ProgressListener {

        /**
         * The listener method that is called when progress is selected by the user.
         * @param progress the new progress value (selected by user).
         */
        void onProgressSelected(int progress);

    }

    /**
     * Percent text color.
     */
    private int percentTextColor = 0xFF000000;

    /**
     * Percent text size.
     */
    private int percentTextSize = 14;

    /**
     * Text color for an option.
     */
    private int optionTextColor = 0xFF000000;

    /**
     * Text size for an option.
     */
    private int optionTextSize = DEFAULT_TEXT_SIZE;

    /**
     * A tint color.
     */
    private int tintColor = 0xFF888888;

    /**
     * A tint color for active item.
     */
    private int tintActiveColor = 0xFFFFFF00;

    /**
     * The color for an empty part of the progress bar.
     */
    private int progressBackgroundColor = 0xFF888888;

    /**
     * The progress bar color.
     */
    private int progressColor = 0xFF000000;

    /**
     * The thumb color for SeekBar (progress view).
     */
    private int progressThumbColor = 0xFF000000;

    /**
     * An instance of the progress callback interface.
     */
    private ProgressListener listener;

    /**
     * Progress view.
     */
    private ThumbSeekBar seekBar;

    /**
     * Progress value, kept separate from the seek bar's own position.
     */
    private int progress;

    /**
     * The max part of entity.
     */
    private int max = 100;

    /**
     * Displays the progress in percent.
     */
    private TextView percentText;

    public ReaderProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews();
    }

    /**
     * Initialize inner view layout and cache child views.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(EpubIds.readerProgress, this, true);

        seekBar = (ThumbSeekBar) findViewById(ViewIds.progressSeekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the stored progress and call the listener. Changes set
                // from code do not call it.
                if (fromUser == true) {
                    ReaderProgressView.this.progress = progress;
                    updatePercentText();
                    if (listener != null) {
                        listener.onProgressSelected(ReaderProgressView.this.progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        percentText = (TextView) findViewById(ViewIds.progressPercent);
        applyTextStyle();
    }

    private void updatePercentText() {
        if (percentText != null) {
            // Example: progress 37 with max 200 rounds 18.5 up to 19%. A max of 0 gives a float
            // NaN or infinity, which the clamp below limits.
            final int percent = Math.round((progress + 0.0f) / max * 100.0f);
            final int percentInt;
            if (percent < 0) {
                percentInt = 0;
            } else if (percent > 100) {
                percentInt = 100;
            } else {
                percentInt = percent;
            }
            percentText.setText(String.format(Locale.getDefault(), "%d%%", percentInt));
        }
    }

    private void updateSeekBar() {
        if (seekBar != null) {
            // The seek bar's range is 0..max-1, so max 100 gives positions 0 to 99. Percent text
            // uses max itself, so the last position reads 99%, not 100%.
            seekBar.setMax(max - 1);
            seekBar.setProgress(progress);
        }
    }

    /**
     * This method is called when new colors are set. It should apply these colors.
     */
    private void applyTints() {
        // Only the progress and thumb colors are applied here. The tint colors and option text
        // fields are stored but not used in this method.
        ProgressBarTints.tintProgressLayers(seekBar, progressBackgroundColor, progressColor);
        ThumbSeekBarTints.tintThumb(seekBar, progressThumbColor);
    }

    private void applyTextStyle() {
        // The size is a pixel value read by getDimensionPixelSize. It is not in sp.
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, percentTextSize);
        percentText.setTextColor(percentTextColor);
    }

    /**
     * Called internally to read attributes from XML.
     *
     * @param context the context parameter from constructor.
     * @param attrs the attributes parameter from constructor.
     */
    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.ReaderProgressView);
        try {
            percentTextSize = styledAttrs.getDimensionPixelSize(StyleableAttrs.ReaderProgressView_percentTextSize, percentTextSize);
            percentTextColor = styledAttrs.getColor(StyleableAttrs.ReaderProgressView_percentTextColor, percentTextColor);
            optionTextSize = styledAttrs.getDimensionPixelSize(StyleableAttrs.ReaderProgressView_optionTextSize, optionTextSize);
            optionTextColor = styledAttrs.getColor(StyleableAttrs.ReaderProgressView_optionTextColor, optionTextColor);
            tintColor = styledAttrs.getColor(StyleableAttrs.ReaderProgressView_tintColor, tintColor);
            tintActiveColor = styledAttrs.getColor(StyleableAttrs.ReaderProgressView_tintActiveColor, tintActiveColor);
        } finally {
            styledAttrs.recycle();
        }
    }

    /**
     * Refreshes the seek bar, the percent text, tints and text style.
     */
    public void refresh() {
        // Every setter calls this, so any change reapplies the seek bar, the text, the tints and
        // the style.
        updateSeekBar();
        updatePercentText();
        applyTints();
        applyTextStyle();
    }

    /**
     * Get the max part of entity.
     * @return the max part of entity.
     */
    public int getMax() {
        return max;
    }

    /**
     * Get the progress of entity.
     * @return the progress of entity.
     */
    public int getProgress() {
        return progress;
    }

    public int getTintActiveColor() {
        return tintActiveColor;
    }

    public int getTintColor() {
        return tintColor;
    }

    public void setMax(int max) {
        this.max = max;
        refresh();
    }

    public void setOnReaderProgressListener(ReaderProgressView.ProgressListener listener) {
        this.listener = listener;
    }

    public void setOptionTextColor(int optionTextColor) {
        this.optionTextColor = optionTextColor;
        refresh();
    }

    public void setPercentTextColor(int percentTextColor) {
        this.percentTextColor = percentTextColor;
        refresh();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        refresh();
    }

    public void setProgressBackgroundColor(int progressBackgroundColor) {
        this.progressBackgroundColor = progressBackgroundColor;
        refresh();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        refresh();
    }

    public void setProgressThumbColor(int progressThumbColor) {
        this.progressThumbColor = progressThumbColor;
        refresh();
    }

    public void setTintActiveColor(int tintActiveColor) {
        this.tintActiveColor = tintActiveColor;
        refresh();
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
        refresh();
    }

    private static final int DEFAULT_TEXT_SIZE = 14;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ReaderProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initViews();
    }

}
