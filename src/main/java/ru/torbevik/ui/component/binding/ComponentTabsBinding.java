/*
 * Abstract base for the tabs binding. The constructor hands the component, root and field count to
 * ViewDataBinding. The implementation passes slot 0 of its mapBindings array as rootLayout, the
 * one view this layout maps.
 */
package ru.torbevik.ui.component.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding whose only view is the root LinearLayout, exposed as rootLayout.
 */
public abstract class ComponentTabsBinding extends ViewDataBinding {

    protected ComponentTabsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    public final LinearLayout rootLayout;

}
