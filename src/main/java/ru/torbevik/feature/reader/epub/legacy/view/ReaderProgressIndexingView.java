/*
 * A horizontal ProgressBar that ignores touch: its progress drawable is loaded from resources and
 * tinted with an empty color and a fill color. The constructor sets default values first, then
 * lets XML attributes override them, and only then sets up the drawable. Each color setter stores
 * its color and reapplies both colors.
 */
package ru.torbevik.feature.reader.epub.legacy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import compat.ResourceDrawables;

import readerresources.EpubDrawables;
import readerresources.StyleableAttrs;

import ru.torbevik.webreader.util.ProgressBarTints;

/**
 * Progress bar that ignores touches.
 *
 */
public class ReaderProgressIndexingView extends ProgressBar {

    /**
     * Stroke width read from attributes.
     */
    private int strokeWidth;

    /**
     * Not filled part color.
     */
    private int emptyColor;
    /**
     * Filled part color.
     */
    private int fillColor;

    /**
     * These defaults must be set before readAttributes, because they are passed as the fallbacks
     * when an attribute is absent.
     */
    public ReaderProgressIndexingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 4;
        emptyColor = 0xFF888888;
        fillColor = 0xFFFF0000;
        readAttributes(context, attrs);
        setupViews();
    }


    private void applyColors() {
        ProgressBarTints.tintProgressLayers(this, emptyColor, fillColor);
    }

    private void setupViews() {
        // The drawable is set before applyColors runs, so the tint is applied to the drawable that
        // was just loaded.
        setProgressDrawable(ResourceDrawables.load(getContext(), EpubDrawables.progressDrawable));
        applyColors();
        // The listener returns true, so every touch event is consumed here and never reaches the
        // bar's own touch handling.
        setOnTouchListener(ReaderProgressIndexingView::consumeTouch);
    }

    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    public int getEmptyColor() {
        return emptyColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.ReaderProgressIndexingView);
        try {
            emptyColor = styledAttrs.getColor(StyleableAttrs.ReaderProgressIndexingView_emptyColor, emptyColor);
            fillColor = styledAttrs.getColor(StyleableAttrs.ReaderProgressIndexingView_fillColor, fillColor);
            strokeWidth = styledAttrs.getDimensionPixelSize(StyleableAttrs.ReaderProgressIndexingView_strokeWidth, strokeWidth);
        } finally {
            // Recycling in finally releases the TypedArray even when a read throws.
            styledAttrs.recycle();
        }
    }

    public void setEmptyColor(int newEmptyColor) {
        emptyColor = newEmptyColor;
        applyColors();
    }

    public void setFillColor(int newFillColor) {
        fillColor = newFillColor;
        applyColors();
    }

}
