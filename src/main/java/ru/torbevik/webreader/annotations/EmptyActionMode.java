/*
 * A do-nothing ActionMode. Every setter, invalidate and finish are ignored, and every getter
 * returns null, so the mode never keeps a title, subtitle, custom view or menu.
 */
package ru.torbevik.webreader.annotations;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/**
 * The action mode the reader's web view hands back when a text selection starts: it has no menu
 * and shows nothing, because the reader shows its own selection toolbar.
 */
public class EmptyActionMode extends ActionMode {

    @Override
    public void setTitle(CharSequence title) {
    }

    @Override
    public void setTitle(int resId) {
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
    }

    @Override
    public void setSubtitle(int resId) {
    }

    @Override
    public void setCustomView(View view) {
    }

    @Override
    public void invalidate() {
    }

    /**
     * Ending the mode here has no effect; there is nothing shown that would need taking down.
     */
    @Override
    public void finish() {
    }

    @Override
    public Menu getMenu() {
        // Callers reading the menu get null, not an empty menu, and must check for it before
        // adding items.
        return null;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public CharSequence getSubtitle() {
        return null;
    }

    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return null;
    }
}
