/*
 * Displays indexing progress as a bar that cannot be touched. It loads its progress drawable from
 * resources and tints the empty and filled layers with two colours, read from XML or set later.
 * Each colour setter re-tints immediately.
 */
package ru.torbevik.webreader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.appcompat.content.res.AppCompatResources;

import ru.torbevik.R;
import ru.torbevik.StyleableAttrs;
import ru.torbevik.webreader.util.ProgressBarTints;

public class ReaderProgressIndexingView extends ProgressBar {

    private int strokeWidth = 4;

    private int emptyColor = Color.GRAY;
    private int fillColor = Color.RED;

    public ReaderProgressIndexingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView();
    }

    /**
     * Both layers are re-tinted together, so changing one colour also re-applies the other.
     */
    private void applyColors() {
        ProgressBarTints.tintProgressLayers(this, emptyColor, fillColor);
    }

    private void initView() {
        setProgressDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.view_reader_settings_brightness_progress));
        applyColors();
        // Swallow all touches so the bar only displays progress
        setOnTouchListener((v, event) -> true);
    }

    /**
     * Unlike the other reader views, this one looks up attributes through the generated
     * R.styleable index constants; absent attributes keep the field defaults.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.ReaderProgressIndexingView);
        try {
            emptyColor = a.getColor(R.styleable.ReaderProgressIndexingView_emptyColor, emptyColor);
            fillColor = a.getColor(R.styleable.ReaderProgressIndexingView_fillColor, fillColor);
            strokeWidth = a.getDimensionPixelSize(R.styleable.ReaderProgressIndexingView_strokeWidth, strokeWidth);
        } finally {
            a.recycle();
        }
    }

    /**
     * Max is set first because ProgressBar clamps progress to the current max. With max 100,
     * applying (150, 200) in the other order would store 100 before max grew.
     */
    public void setProgressAndMax(int progress, int max) {
        setMax(max);
        setProgress(progress);
    }

    public int getEmptyColor() {
        return emptyColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
        applyColors();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        applyColors();
    }

}
