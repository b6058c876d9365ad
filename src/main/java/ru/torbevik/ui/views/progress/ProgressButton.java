/*
 * A FlatButton that fills its background from the start edge in proportion to progress and can
 * show that progress as percent text. initView starts at 0 of 100, reads the background and
 * progress color from attributes, builds a background for every state and a horizontally clipped
 * copy of the rounded drawable tinted with the progress color. setProgress stores the value and
 * mode, swaps the text between the normal label and a percent, and invalidates. onDraw then draws
 * the clip layer before the button's own content and toggles clickability: off in percent mode, on
 * otherwise.
 */
package ru.torbevik.ui.views.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import java.util.Locale;

import ru.torbevik.R;
import ru.torbevik.StyleableAttrs;

public class ProgressButton extends FlatButton {

    private int progress;
    private int maxProgress;
    private int progressColor;

    private ClipDrawable progressDrawable;
    private boolean showPercent;
    public Drawable stateDrawable;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Background for every state: the normal drawable of the button.
     */
    private void createStateDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{}, getNormalDrawable());
        stateDrawable = drawable;
    }

    private float getScaledProgress() {
        // Clamped below at 1% so some fill always shows: 0 of 100 gives 0.01, level 100 and "1%";
        // 45 of 100 gives 0.45, level 4500 and "45%".
        float progressPerc = (float) getProgress() / (float) getMaxProgress();
        return (progressPerc < 0.01f) ? 0.01f : progressPerc;
    }

    private void initView(Context context, AttributeSet attrs) {
        progress = 0;
        maxProgress = 100;

        if (attrs != null) {
            readAttributes(context, attrs);
        }

        Drawable normalDrawable = createNormalDrawable();

        // Either branch assigns stateDrawable, so the value read in readAttributes is replaced
        // here.
        if (normalDrawable instanceof StateListDrawable) {
            stateDrawable = (StateListDrawable) normalDrawable;
        } else {
            createStateDrawable();
        }

        // A second drawable is loaded for the progress layer and clipped from the start edge;
        // ClipDrawable levels run from 0 (nothing) to 10000 (full width).
        progressDrawable = new ClipDrawable(createNormalDrawable(), Gravity.START, ClipDrawable.HORIZONTAL);

        // Must follow the ClipDrawable creation, because setProgressColor tints progressDrawable.
        setProgressColor(progressColor);
        setBackgroundCompat(stateDrawable);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = obtainTypedArray(context, attrs, StyleableAttrs.ProgressButton);
        // With no styled attributes the defaults stay, leaving progressColor at 0.
        if (a == null) {
            return;
        }

        try {
            stateDrawable = loadDrawable(a.getResourceId(1, 0));
            progressColor = a.getColor(0, loadColor(R.color.v2_bookcard_pb_progress));
        } finally {
            a.recycle();
        }
    }

    private void drawEmptyProgress(Canvas canvas) {
        getProgressDrawable().setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Level 0 clips the layer away entirely, and the button becomes clickable again.
        progressDrawable.setLevel(0);
        getProgressDrawable().draw(canvas);
        setClickable(true);
    }

    @Override
    protected Drawable createNormalDrawable() {
        return loadDrawable(R.drawable.btn_rounded);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public Drawable getProgressDrawable() {
        return progressDrawable;
    }

    public void drawProgress(Canvas canvas) {
        float progress = getScaledProgress();
        getProgressDrawable().setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Maps the 0.01..1 ratio onto the 0..10000 level range.
        progressDrawable.setLevel((int) (progress * 10000f));
        getProgressDrawable().draw(canvas);
        setClickable(false);
    }

    public boolean getShowPercent() {
        return showPercent;
    }

    protected void showNormalState() {
        setBackgroundCompat(getNormalDrawable());
        setText(getNormalText());
    }

    protected void showPercentState() {
        setBackgroundCompat(getNormalDrawable());
        // The percent is truncated toward zero, so 0.456 shows "45%".
        setText(String.format(Locale.getDefault(), "%d%%", (int) (getScaledProgress() * 100)));
    }

    public void setProgress(int progress, boolean showPercent) {
        this.progress = progress;
        this.showPercent = showPercent;
        if (getShowPercent()) {
            showPercentState();
        } else {
            showNormalState();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showPercent) {
            drawProgress(canvas);
        } else {
            drawEmptyProgress(canvas);
        }
        // Drawn after the progress layer so the label sits on top of the fill.
        super.onDraw(canvas);
    }

    @Override
    public void setNormalText(CharSequence text) {
        super.setNormalText(text);
        // While percent is shown the new label is only stored; showNormalState shows it once
        // percent mode ends.
        if (!getShowPercent()) {
            setText(text);
        }
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        // SRC_IN paints the drawable's shape entirely in the progress color, keeping its alpha.
        progressDrawable.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
        invalidate();
    }
}
