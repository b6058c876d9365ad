/*
 * Abstract parent of ComponentAuthorLoadingBindingImpl. Only the component, root and field count
 * reach ViewDataBinding, so code holding this type gets no child view references.
 */
package ru.torbevik.ui.component.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a shimmer placeholder; it accepts the three child views but stores none of them.
 */
public abstract class ComponentAuthorLoadingBinding extends ViewDataBinding {
  protected ComponentAuthorLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView bookCountView, TextView nameView, View photoView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
