/*
 * Abstract parent of ComponentBookSeriesLoadingBindingImpl. The constructor hands ViewDataBinding
 * only the component, root and local field count, so this type gives no access to the
 * placeholder's children.
 */
package ru.torbevik.ui.component.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the list variant of the shimmer placeholder; it keeps none of its child views.
 */
public abstract class ComponentBookSeriesLoadingBinding extends ViewDataBinding {
  protected ComponentBookSeriesLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView bookCountView, TextView nameView, View photoView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
