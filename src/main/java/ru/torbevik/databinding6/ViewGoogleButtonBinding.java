/*
 * Declares the base binding for view_google_button, holding its icon, progress bar and text as
 * public final fields set once by the constructor. The three-argument inflate supplies the default
 * component and delegates to the deprecated four-argument one, which inflates through
 * inflateInternal.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/**
 * Base class for the button layout with an icon, a progress bar and a text.
 */
public abstract class ViewGoogleButtonBinding extends ViewDataBinding {

  public final androidx.appcompat.widget.AppCompatImageView buttonIcon;

  public final android.widget.ProgressBar buttonProgress;

  public final android.widget.TextView buttonText;

  /**
   * Each view is stored exactly as passed. The subclass casts them from mapped slots 2, 1 and 3,
   * in that order.
   */
  protected ViewGoogleButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView buttonIcon, android.widget.ProgressBar buttonProgress,
      android.widget.TextView buttonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonIcon = buttonIcon;
    this.buttonProgress = buttonProgress;
    this.buttonText = buttonText;
  }

  /**
   * attachToRoot is passed through unchanged to inflateInternal.
   */
  public static ViewGoogleButtonBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewGoogleButtonBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates view_google_button; the cast fails if that layout binds to another class.
    return (ViewGoogleButtonBinding) ViewDataBinding.inflateInternal(inflater, ru.torbevik.R.layout.view_google_button, root, attachToRoot, component);
  }
}
