/*
 * Binding adapters that take float dimensions from layout expressions, cut them to whole pixels
 * and write them into the view's existing layout params. Each then calls setLayoutParams so the
 * change triggers a new layout. setHeight and setWidth are plain aliases that run the same logic
 * from code.
 */
package ru.torbevik.ui.views.book;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BindingAdapter;

/**
 * Binding adapters that size the book card cover and set the bottom margins next to it from
 * dimensions given in pixels.
 */
public final class BookCoverLayoutHelper {

    private BookCoverLayoutHelper() {
    }

    /**
     * Data binding picks this adapter for android:layout_height when the bound expression is a
     * float.
     */
    @BindingAdapter("android:layout_height")
    public static void setLayoutHeight(View view, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The cast truncates, so 120.7 becomes 120. The view must already have layout params.
        params.height = (int) height;
        view.setLayoutParams(params);
    }

    @BindingAdapter("android:layout_width")
    public static void setLayoutWidth(View view, float width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) width;
        view.setLayoutParams(params);
    }

    public static void setHeight(View view, float height) {
        setLayoutHeight(view, height);
    }

    public static void setWidth(View view, float width) {
        setLayoutWidth(view, width);
    }

    /**
     * Only views whose layout params have margins take the margin; others are left as they are.
     */
    @BindingAdapter("android:layout_marginBottom")
    public static void setMarginBottom(View view, float margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = (int) margin;
            view.setLayoutParams(params);
        }
    }
}
