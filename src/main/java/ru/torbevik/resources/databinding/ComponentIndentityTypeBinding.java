/*
 * Declares the typed handle for the identity type component, keeping its icon, root LinearLayout
 * and text view. Both inflate overloads end in ViewDataBinding.inflateInternal with
 * LayoutIds.component_indentity_type; the three-argument one only fetches the default component
 * first. ComponentIndentityTypeBindingImpl calls the protected constructor with the views it maps
 * from the inflated tree.
 */
package ru.torbevik.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.databinding4.LayoutIds;

/**
 * Binding for the component_indentity_type layout; it exposes the icon, the root LinearLayout and
 * the text view as final fields, set once at construction.
 */
public abstract class ComponentIndentityTypeBinding extends ViewDataBinding {
  public final AppCompatImageView identityIcon;

  /**
   * The subclass passes slot 0 of its views array here, which is the layout's root view itself.
   */
  public final LinearLayout root;

  public final AppCompatTextView identityText;

  /**
   * Parameter order is icon, root, text; the subclass passes slots 1, 0 and 2 in that order.
   */
  protected ComponentIndentityTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView identityIcon, LinearLayout root,
      AppCompatTextView identityText) {
    // The super call must run first, and local field count is passed through unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.identityIcon = identityIcon;
    this.root = root;
    this.identityText = identityText;
  }

  public static ComponentIndentityTypeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil, which may be null if
    // none is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentIndentityTypeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The layout id is spelled component_indentity_type, as declared in LayoutIds; changing the
    // spelling breaks the lookup. The cast holds only if the data binding mapper returns this
    // class for the layout.
    return (ComponentIndentityTypeBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.component_indentity_type, root, attachToRoot, component);
  }
}
