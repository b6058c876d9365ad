/*
 * A BottomSheetBehavior subclass that guards touch interception: any Throwable from the base
 * onInterceptTouchEvent is printed, and the event is reported as not intercepted. The static from
 * method looks up the behavior on a CoordinatorLayout child, and BottomSheetDialog uses it to
 * reach its sheet's behavior.
 */
package ru.torbevik.webreader.ui.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class HackyBottomSheetBehavior extends BottomSheetBehavior {
    public HackyBottomSheetBehavior() {
        super();
    }

    /**
     * Used when the behavior is declared in layout XML; the base class reads the attributes.
     */
    public HackyBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Looks up the behavior of a CoordinatorLayout child and casts it to HackyBottomSheetBehavior
    public static HackyBottomSheetBehavior from(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        // Precondition: the attached behavior must be this subclass, because a plain
        // BottomSheetBehavior passes the check above but this cast throws ClassCastException.
        return (HackyBottomSheetBehavior) behavior;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        // Starts as false so that a failed base call leaves the event uncaptured by this behavior.
        boolean r = false;
        try {
            r = super.onInterceptTouchEvent(parent, child, event);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return r;
    }
}
