/*
 * Abstract base for the book counter row. In the implementation, the root argument is slot 0 of
 * the mapBindings array, so the public root field holds the layout root itself.
 */
package ru.torbevik.ui.component.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the book count row; only the root layout is exposed, and the two counter views are
 * dropped.
 */
public abstract class ComponentBookCountersBinding extends ViewDataBinding {
  protected ComponentBookCountersBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView audioBookCounter, LinearLayout root, TextView textBookCounter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }
  public final LinearLayout root;
}
