/*
 * Abstract binding for the row with the filter-change dot; the subclass maps both views, and only
 * the root LinearLayout is kept as a public final field.
 */
package ru.torbevik.feature.filters.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the row holding the filter-change dot. Only the root layout is kept; the dot image is
 * accepted but not stored.
 */
public abstract class MenuFilterItemWithStateBinding extends ViewDataBinding {
    // views
    public final LinearLayout rootLayout;

    protected MenuFilterItemWithStateBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatImageView filterChangeDot
            , LinearLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }
}
