/*
 * Keeps the left, top and right system window insets in systemInsets at indices 0 to 2. It then
 * passes on insets that keep only the bottom value, so FrameLayout's own inset handling sees zero
 * on the other three sides.
 */
package ru.torbevik.gang018.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public final class CustomInsetsFrameLayout extends FrameLayout {

    private int[] systemInsets = new int[4];

    public CustomInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        // Индексы: 0 - слева, 1 - сверху, 2 - справа
        systemInsets[0] = windowInsets.getSystemWindowInsetLeft();
        systemInsets[1] = windowInsets.getSystemWindowInsetTop();
        systemInsets[2] = windowInsets.getSystemWindowInsetRight();

        windowInsets = windowInsets.replaceSystemWindowInsets(0, 0, 0, windowInsets.getSystemWindowInsetBottom());

        return super.onApplyWindowInsets(windowInsets);
    }
}
