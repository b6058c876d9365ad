/*
 * Draws a row of circles along the top edge of the view and fills a share of them in proportion to
 * progress out of max. The number of circles is worked out from the view's width, radius and gap
 * on each draw. Every setter stores its value and calls invalidate, so the next onDraw uses the
 * new value. Attributes are read before the paints are set up, so initPaints picks up colors given
 * in XML.
 */
package ru.torbevik.webreader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import ru.torbevik.StyleableAttrs;

public class ReaderIndexingView extends View {
    /**
     * radius and gap are in pixels.
     */
    private int radius = 5;
    private int gap = 15;
    private int progress = 0;
    private int max = 100;
    private int emptyColor = Color.GRAY;
    private int fillColor = Color.RED;

    private Paint emptyPaint = new Paint();
    private Paint fillPaint = new Paint();


    public ReaderIndexingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    private void drawIndicators(Canvas canvas) {
        int x, y, count;
        // Circle centers start one radius in from the left and top, so the first circle touches
        // both edges.
        y = radius;
        x = radius;
        // Each circle takes 2*radius plus one gap, and the last circle needs no trailing gap, so
        // the width plus one gap is divided by that pitch. For example, width 300, radius 5 and
        // gap 15 give 315 / 25 = 12.6, which truncates to 12 circles.
        float countF = canvas.getWidth() + gap + 0f;
        countF /= radius * 2 + gap;
        count = (int) countF;
        // step is progress/max scaled to the circle count, so progress 50 of 100 with 12 circles
        // gives 6.0 and step 6. When max is 0 the numerator is 0, and 0f/0 is NaN, which casts to
        // int 0.
        float progressF = max != 0 ? progress + 0f : 0f;
        progressF /= max;
        progressF *= count;
        int step = (int) (progressF);

        for (int i = 0; i < count; i++) {
            // Because the test is i <= step, step 6 fills circles 0 through 6, seven in all.
            // Progress 0 still fills the first circle, and progress equal to max fills every
            // circle.
            if (i <= step) {
                canvas.drawCircle(x, y, radius, fillPaint);
            } else {
                canvas.drawCircle(x, y, radius, emptyPaint);
            }
            x += (gap + radius * 2);
        }
    }

    private void initPaints() {
        emptyPaint.setColor(emptyColor);
        emptyPaint.setStyle(Paint.Style.FILL);

        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.ReaderIndexingView);
        try {
            emptyColor = typedArray.getColor(0, emptyColor);
            fillColor = typedArray.getColor(1, fillColor);
            radius = typedArray.getDimensionPixelSize(5, radius);
            gap = typedArray.getDimensionPixelSize(2, gap);
            progress = typedArray.getInt(4, progress);
            max = typedArray.getInt(3, max);
        } finally {
            typedArray.recycle();
        }
    }

    public int getEmptyColor() {
        return emptyColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getGap() {
        return gap;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public int getRadius() {
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicators(canvas);
    }

    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
        emptyPaint.setColor(emptyColor);
        invalidate();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setGap(int gap) {
        this.gap = gap;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }
}
