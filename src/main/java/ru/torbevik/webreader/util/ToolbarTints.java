/*
 * Recolors the action items of a Toolbar's menu, either all of them or the one whose view id
 * matches. Each method scans the toolbar's children for an ActionMenuView and posts the item pass
 * to that view's message queue, so the colors are applied later on the UI thread rather than
 * during the call. An id of 0 selects every item, and the variants without an id rely on that.
 */
package ru.torbevik.webreader.util;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

public class ToolbarTints {

    public static void setMenuItemBackground(Toolbar toolbar, int color) {
        setMenuItemBackgroundById(toolbar, color, 0);
    }

    public static void setMenuItemBackgroundById(Toolbar toolbar, int color, int id) {
        if (null == toolbar) {
            return;
        }

        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);

            // Only direct children are scanned, so an ActionMenuView nested deeper is not reached.
            if (child instanceof ActionMenuView) {
                final ActionMenuView menuView = (ActionMenuView) child;
                // Posting runs the pass after the current message, so it sees the menu items as
                // they exist at that point rather than at the time of the call.
                menuView.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int j = 0; j < menuView.getChildCount(); j++) {
                            final View actionView = menuView.getChildAt(j);

                            if (actionView instanceof ActionMenuItemView) {
                                ActionMenuItemView mi = (ActionMenuItemView) actionView;
                                if (0 == id || id == mi.getId()) {
                                    mi.setBackgroundDrawable(new ColorDrawable(color));
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    public static void setMenuItemTextColor(Toolbar toolbar, int color) {
        setMenuItemTextColorById(toolbar, color, 0);
    }


    public static void setMenuItemTextColorById(Toolbar toolbar, int color, int id) {
        if (null == toolbar) {
            return;
        }

        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);

            if (child instanceof ActionMenuView) {
                final ActionMenuView menuView = (ActionMenuView) child;
                menuView.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int j = 0; j < menuView.getChildCount(); j++) {
                            final View actionView = menuView.getChildAt(j);

                            if (actionView instanceof ActionMenuItemView) {
                                // Typed as TextView because only setTextColor and getId are needed
                                // from the item view.
                                TextView mi = (ActionMenuItemView) actionView;
                                // An id of 0 matches every item, so an item whose own id is 0
                                // cannot be picked out alone.
                                if (0 == id || id == mi.getId()) {
                                    mi.setTextColor(color);
                                }
                            }
                        }
                    }
                });

            }
        }
    }
}
