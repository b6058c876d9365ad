/*
 * A BottomSheetBehavior whose user-driven movement can be switched off with setLocked. While
 * locked, every touch and nested-scroll hook it overrides returns false or returns early without
 * calling the base class. As a result, drags and flings neither start, move nor settle the sheet.
 * The flag is read on each call, so a change takes effect from the next event and can be made at
 * any time. Only these gesture hooks are gated; other BottomSheetBehavior methods are not
 * overridden here.
 */
package ru.torbevik.webreader.ui.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * False by default, so the sheet behaves like a plain BottomSheetBehavior until it is locked.
     */
    private boolean locked = false;

    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, V child, View directTargetChild, View target, int axes, int type) {
        // Refusing the nested scroll means CoordinatorLayout does not route that gesture's later
        // pre-scroll, scroll and fling callbacks to this behavior.
        if (locked) return false;
        return super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout parent, V child, View target) {
        // Skipping the base call also skips the step that settles the sheet into a state after a
        // nested scroll ends.
        if (locked) return;
        super.onStopNestedScroll(parent, child, target);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout parent, V child, View target, int type) {
        if (locked) return;
        super.onStopNestedScroll(parent, child, target, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Returning false tells CoordinatorLayout that this behavior did not consume the touch.
        if (locked) return false;
        return super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (locked) return false;
        return super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, float velocityX, float velocityY) {
        if (locked) return false;
        return super.onNestedPreFling(coordinatorLayout, child, directTargetChild, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, int dx, int dy, int[] consumed) {
        // The consumed array is left untouched, so the whole scroll delta remains for the
        // scrolling child.
        if (locked) return;
        super.onNestedPreScroll(coordinatorLayout, child, directTargetChild, dx, dy, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, int dx, int dy, int[] consumed, int type) {
        if (locked) return;
        super.onNestedPreScroll(coordinatorLayout, child, directTargetChild, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        if (locked) return;
        super.onNestedScroll(coordinatorLayout, child, directTargetChild, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }

    /**
     * This older overload without a type is gated the same way, so both nested-scroll APIs are
     * blocked.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, V child, View directTargetChild, View target, int axes) {
        if (locked) return false;
        return super.onStartNestedScroll(parent, child, directTargetChild, target, axes);
    }
}
