/*
 * Abstract binding type that ActivityFilterBindingImpl fills in. Its constructor only forwards the
 * component, root and local field count to ViewDataBinding.
 */
package ru.torbevik.feature.filters.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a layout that holds a FrameLayout with the fragment_content id.
 */
public abstract class ActivityFilterBinding extends ViewDataBinding {
    /**
     * The FrameLayout argument is accepted but not stored, so subclasses cannot reach it through
     * this class.
     */
    protected ActivityFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout fragmentContent) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
