/*
 * Collapses a text view to the line limit it was inflated with and lets callers switch to the full
 * text. expanded is the one state flag. expand lifts the limit and, given a positive duration and
 * a view that has already been measured, animates a fixed layout height from the old measured
 * height to the new one, then returns to wrap_content. collapse restores the limit at once,
 * without animation.
 */
package ru.torbevik.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that shows its first lines (the max lines of the layout) until it is expanded; then
 * it grows to the full text over the animation duration.
 */
public class ExpandableTextView extends AppCompatTextView {

    private final int collapsedMaxLines;
    private long animationDuration = 0;
    private boolean expanded = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read after super so the maxLines from XML or the style is captured. isExpandable treats
        // Integer.MAX_VALUE here as no limit.
        collapsedMaxLines = getMaxLines();
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * True when the text has more lines than the collapsed view shows, so expanding would reveal
     * more; false before the first layout.
     */
    public boolean isExpandable() {
        Layout layout = getLayout();
        return !expanded && layout != null && collapsedMaxLines != Integer.MAX_VALUE
                && layout.getLineCount() > collapsedMaxLines;
    }

    /**
     * Shows the whole text; the height grows from the collapsed one over the animation duration.
     */
    public void expand() {
        if (expanded) {
            return;
        }
        expanded = true;
        // Height before the limit is lifted; 0 means the view has not been measured yet.
        final int startHeight = getMeasuredHeight();
        setMaxLines(Integer.MAX_VALUE);
        // With no duration or no prior measure, setMaxLines alone lays the view out at full
        // height, with no animation.
        if (animationDuration <= 0 || startHeight == 0) {
            return;
        }
        // Measures at the current width with unbounded height so endHeight is the full-text
        // height. For example, a view 120 px tall with 3 lines grows toward 400 px for 10 lines.
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int endHeight = getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = getLayoutParams();
            // An explicit height on every frame is what makes the view grow gradually; this needs
            // the view to already have layout params.
            params.height = (int) animation.getAnimatedValue();
            setLayoutParams(params);
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                ViewGroup.LayoutParams params = getLayoutParams();
                // Returns to wrap_content so later changes to the text or width resize the view
                // normally.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(params);
            }
        });
        animator.start();
    }

    /**
     * Back to the first lines.
     */
    public void collapse() {
        // No early return and no animation: collapsing an already collapsed view only resets the
        // limit.
        expanded = false;
        setMaxLines(collapsedMaxLines);
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }
}
