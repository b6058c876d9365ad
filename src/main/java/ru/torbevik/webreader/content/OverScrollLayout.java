/*
 * Lets the single child view be dragged past the end of its scroll range along one axis, then
 * either springs it back or slides it fully off-screen and tells a delegate. Touch events go
 * through onInterceptTouchEvent and onTouchEvent into handleMove. handleMove turns the drag
 * distance into overScrollOffset, and drawChild applies it as a canvas translation. A
 * ValueAnimator drives the offset after release or after a call to animateOverScroll. While
 * isAnimating is true, every touch is passed over. reset cancels the animation and drops the rest
 * of the current gesture.
 */
package ru.torbevik.webreader.content;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ru.torbevik.webreader.util.PathUtils;

import u.a.a.a.logging.AppLogger;

/**
 * {@link FrameLayout} that lets its content be pulled past its scroll bounds.
 */
public class OverScrollLayout extends FrameLayout {

    /**
     * canOverScroll is asked only after the child can no longer scroll in that direction, and
     * onOverScrollEnd receives the same +1 or -1 sign once a completing animation ends.
     */
    public interface OverScrollDelegate {
        void onOverScrollEnd(int direction);
        boolean canOverScroll(int direction);
    }

    /**
     * Copies each animated value into overScrollOffset and invalidates, so drawChild repaints the
     * shifted child on every frame.
     */
    private class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            overScrollOffset = (Integer) animation.getAnimatedValue();
            invalidate();
        }

    }

    private OverScrollDelegate delegate;

    /**
     * Pixels by which the child is shifted; drawChild translates by its negation, so a positive
     * value moves the content left or up.
     */
    private int overScrollOffset;
    private boolean isOverScrolling;
    /**
     * Set by reset so that later moves of the current gesture are ignored; the next ACTION_DOWN
     * clears it.
     */
    private boolean isCancelled;
    private final ValueAnimator animator = new ValueAnimator();
    private ReadingDirection layout;

    private int downX;
    private int downY;

    private final int touchSlop;
    /**
     * Holds the negated distance at the moment the slop was first exceeded, so that overscroll
     * starts from zero instead of jumping by the slop.
     */
    private int slopOffset;
    private boolean isSlopPassed;

    private final int flingThreshold;

    /**
     * While true, both touch handlers return false and handleMove is never reached.
     */
    private boolean isAnimating;

    public OverScrollLayout(
            Context context,
            AttributeSet attrs,
            ReadingDirection layout
    ) {
        super(context, attrs);
        // Both the release animation and animateOverScroll use this 300 ms duration.
        animator.setDuration(300);
        animator.addUpdateListener(new OffsetUpdateListener());
        this.layout = layout;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        flingThreshold = PathUtils.dpToPx(context, 50);
    }

    /**
     * Returns the full size along the axis, signed by direction: a width of 1080 with direction -1
     * gives -1080, and direction 0 gives 0, which the release path uses to spring back.
     */
    private int extentFor(int direction) {
        final int size;
        switch (layout) {
            case HORIZONTAL:
                size = getWidth();
                break;
            case VERTICAL:
                size = getHeight();
                break;
            default:
                throwUnexpectedLayout();
                return 0; // unreachable
        }
        return direction * size;
    }

    /**
     * Dragging right or down gives a positive distance and so direction -1; dragging left or up
     * gives +1.
     */
    private int directionOf(int distance) {
        return (int) Math.signum(-distance);
    }

    /**
     * Returns true only while overscrolling, which lets onInterceptTouchEvent take the gesture
     * from the child.
     */
    private boolean handleMove(MotionEvent event) {
        if (isCancelled) {
            // Ignore further movements after reset until the next down event
            return false;
        }
        final int distance;
        switch (layout) {
            case HORIZONTAL:
                distance = (int) event.getX() - downX;
                break;
            case VERTICAL:
                distance = (int) event.getY() - downY;
                break;
            default:
                throwUnexpectedLayout();
                return false; // unreachable
        }
        // With a slop of 16, a first move of 20 sets slopOffset to -20 and consumes nothing; a
        // later move of 50 yields an offset of 30.
        if (!isSlopPassed) {
            if (Math.abs(distance) <= touchSlop) {
                return false;
            }
            slopOffset = -distance;
            isSlopPassed = true;
            return false;
        }
        final int offset = distance + slopOffset;
        final int direction = directionOf(offset);
        // The child can still scroll that way, so the gesture is left to it.
        if (canScrollContent(direction)) {
            return false;
        }
        // The delegate must be set before any drag passes the slop.
        if (delegate.canOverScroll(direction)) {
            AppLogger.log("OverScrollView: Start overscrolling");
            isOverScrolling = true;
            // With an offset of 30 this stores -30, and drawChild then translates by +30, so the
            // content follows the finger.
            int newOverScrollOffset = -offset;
            if (newOverScrollOffset != overScrollOffset) {
                overScrollOffset = newOverScrollOffset;
                invalidate();
            }
            return true;
        } else {
            return false;
        }
    }

    private void throwUnexpectedLayout() {
        throw new IllegalArgumentException("Unexpected content layout type " + layout.name());
    }

    private boolean canScrollContent(int direction) {
        final ViewGroup content = (ViewGroup) getChildAt(0);
        switch (layout) {
            case HORIZONTAL:
                return content.canScrollHorizontally(direction);
            case VERTICAL:
                return content.canScrollVertically(direction);
            default:
                throwUnexpectedLayout();
                return false; // unreachable
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Restoring in finally keeps the translation from leaking into later drawing, even if the
        // layout switch throws.
        canvas.save();
        try {
            switch (layout) {
                case HORIZONTAL:
                    canvas.translate(-overScrollOffset, 0);
                    break;
                case VERTICAL:
                    canvas.translate(0, -overScrollOffset);
                    break;
                default:
                    throwUnexpectedLayout();
            }
            return super.drawChild(canvas, child, drawingTime);
        } finally {
            canvas.restore();
        }
    }

    public void reset() {
        if (isAnimating) {
            // Listeners are removed before cancel, because cancelling ends the animation, and an
            // onAnimationEnd listener would otherwise notify the delegate.
            animator.removeAllListeners();
            animator.cancel();
            isAnimating = false;
        }
        isOverScrolling = false;
        overScrollOffset = 0;
        isCancelled = true;
        invalidate();
    }

    /**
     * Start animation of overscroll
     *
     * @param direction 1 or -1
     */
    public void animateOverScroll(final int direction) {
        if (direction != 1 && direction != -1) {
            throw new IllegalArgumentException("Direction must be 1 or -1");
        }
        // A second call during a running animation is ignored, and the listener is not added
        // twice.
        if (isAnimating) {
            return;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator.removeAllListeners();
                overScrollOffset = 0;
                isAnimating = false;
                invalidate();

                delegate.onOverScrollEnd(direction);
            }
        });
        // For direction 1 the offset runs from 0 to +width, so the content slides wholly out to
        // the left before the delegate is told.
        animator.setIntValues(0, extentFor(direction));
        animator.start();
        isAnimating = true;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isAnimating) {
            return false;
        }

        switch (ev.getAction()) {
            // A down event starts a fresh gesture and clears the slop, overscroll and cancel
            // state.
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                isOverScrolling = false;
                isSlopPassed = false;
                isCancelled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true intercepts, so later events of this gesture arrive in
                // onTouchEvent instead.
                return handleMove(ev);
            default:
                break;
        }

        return false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (isAnimating) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (handleMove(event)) {
                    return true;
                } else {
                    break;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isOverScrolling) {
                    int normalized = Math.abs(overScrollOffset);
                    int direction = 0;
                    // With a threshold of about 50dp, an offset of -200 gives a direction of
                    // -200/200 = -1, and the content animates on to the full negative extent.
                    if (normalized > flingThreshold) {
                        direction = overScrollOffset / normalized;
                        final int endDirection = direction;
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                animator.removeAllListeners();
                                // The offset stays at the full extent for 500 ms after the
                                // animation and only then returns to zero, while the delegate is
                                // told at once.
                                postDelayed(() -> {
                                    overScrollOffset = 0;
                                    isAnimating = false;
                                    invalidate();
                                }, 500);

                                delegate.onOverScrollEnd(endDirection);
                            }
                        });
                        isAnimating = true;
                    }
                    // Below the threshold direction stays 0, so this animates back to zero with no
                    // end listener, and isAnimating stays false.
                    animator.setIntValues(overScrollOffset, extentFor(direction));

                    animator.start();
                    return true;
                }
                break;
        }

        return false;
    }

    public void setDelegate(OverScrollDelegate delegate) {
        this.delegate = delegate;
    }

    public void setPagesLayout(ReadingDirection layout) {
        this.layout = layout;
    }
}
