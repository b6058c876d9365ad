/*
 * Frame that pads itself by the system window insets and paints a status bar strip as tall as the
 * top inset. Drawing is switched off unless there is a nonzero top inset and a non-transparent
 * color.
 */
package ru.torbevik.webreader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame with status line. Takes insets into account
 */
public class ImmersiveChromeFrame extends FrameLayout {

    private ColorDrawable statusBarBackground;

    private int statusBarHeight;

    public ImmersiveChromeFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        setPadding(insets.left, insets.top, insets.right, insets.bottom);
        statusBarHeight = insets.top;
        // Returning false leaves the insets unconsumed, so they keep being dispatched to other
        // views.
        setWillNotDraw(statusBarHeight == 0 || statusBarBackground == null || statusBarBackground.getColor() == 0);
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // status bar background
        if (statusBarHeight > 0 && statusBarBackground != null && statusBarBackground.getColor() != 0) {
            statusBarBackground.setBounds(0, 0, getWidth(), statusBarHeight);
            statusBarBackground.draw(canvas);
        }
    }

    public void setStatusBarBackgroundColor(int color) {
        statusBarBackground = new ColorDrawable(color);
        // Only the color is checked here; the inset check is applied on the next fitSystemWindows
        // call and again in onDraw.
        setWillNotDraw(color == 0);
    }
}
