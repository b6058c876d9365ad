/*
 * Overrides fitSystemWindows to do nothing and reports the insets as unconsumed, so this layout
 * never pads itself for system windows.
 */
package ru.torbevik.webreader.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout which ignores status bar height
 */
public class FittedRelativeLayout extends RelativeLayout {

    public FittedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        return false;
    }
}
