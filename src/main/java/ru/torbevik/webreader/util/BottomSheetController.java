/*
 * Drives a view's BottomSheetBehavior as a sheet that starts hidden, opens on request after a
 * short delay and reports expansion to an optional callback. The constructor applies the hidden
 * state and peek height at once, then posts the same settings to its Handler so they are applied
 * again once the current message finishes. A behavior callback reacts to each state change and, on
 * expansion, locks dragging when the behavior supports it. The pending flag records that an
 * expansion was requested until collapse clears it.
 */
package ru.torbevik.webreader.util;

import android.os.Handler;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import ru.torbevik.webreader.ui.bottomsheet.LockableBottomSheetBehavior;

public class BottomSheetController {

    private BottomSheetBehavior behavior;

    private ExpandCallback listener;

    private int peekHeight;

    private boolean draggable = false;

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the controller, and that thread must have one.
     */
    private Handler handler = new Handler();

    private boolean pending = false;

    private BottomSheetController(View view, int peekHeight, boolean draggable, ExpandCallback listener) {
        this.behavior = BottomSheetBehavior.from(view);
        this.behavior.addBottomSheetCallback(createCallback());
        this.peekHeight = peekHeight;
        this.draggable = draggable;
        this.listener = listener;
        applyInitialState();
        postInitialState();
    }

    private void postInitialState() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                behavior.setPeekHeight(peekHeight);
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
    }

    public static BottomSheetController attach(View view, int peekHeight, boolean draggable) {
        // Passes no listener, so instances made here never report expansion changes.
        return new BottomSheetController(view, peekHeight, draggable, null);
    }

    private BottomSheetBehavior.BottomSheetCallback createCallback() {
        return new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // Only a LockableBottomSheetBehavior can be locked, and a non-draggable sheet
                    // is locked each time it fully expands.
                    if (behavior instanceof LockableBottomSheetBehavior) {
                        ((LockableBottomSheetBehavior) behavior).setLocked(!draggable);
                    }

                    bottomSheet.requestLayout();
                    bottomSheet.invalidate();
                }

                notifyListener(newState);
            }
        };
    }

    private void notifyListener(int state) {
        if (null != listener) {
            listener.onExpandChanged(state == BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void applyInitialState() {
        behavior.setHideable(true);
        behavior.setPeekHeight(peekHeight);
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void collapse() {
        pending = false;
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public boolean isPending() {
        return pending;
    }

    public void expandDelayed() {
        pending = true;
        // The flag is set now and stays set after the sheet expands; only collapse resets it.
        handler.postDelayed(() -> behavior.setState(BottomSheetBehavior.STATE_EXPANDED), 100);
    }

    public interface ExpandCallback {
        void onExpandChanged(boolean expanded);
    }
}
