/*
 * Forwards every action-mode callback to the wrapped callback. After both create and prepare it
 * clears the menu, so the system toolbar never shows items. Item clicks, destruction and
 * content-rect placement still reach the wrapped callback.
 */
package ru.torbevik.webreader.annotations;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Wraps the web view's text-selection callback: the selection itself goes on as usual, but the
 * system's copy/share menu is emptied, because the reader shows its own selection toolbar.
 */
public class AnnotationCallbackWrapper extends ActionMode.Callback2 {

    private final ActionMode.Callback callback;

    public AnnotationCallbackWrapper(ActionMode.Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false would cancel the action mode and with it the selection.
        callback.onCreateActionMode(mode, menu);
        // Clearing after the delegate runs removes the items it just added. The delegate's own
        // return value is not used.
        menu.clear();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        callback.onPrepareActionMode(mode, menu);
        menu.clear();
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return callback.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        callback.onDestroyActionMode(mode);
    }

    @Override
    public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
        // Only a Callback2 can place the mode. Otherwise Callback2's default is used, which
        // reports the whole view as the content rect.
        if (callback instanceof ActionMode.Callback2) {
            ((ActionMode.Callback2) callback).onGetContentRect(mode, view, outRect);
        } else {
            super.onGetContentRect(mode, view, outRect);
        }
    }
}
