/*
 * Gives typed access to the image view and text view of the book subscription label layout. The
 * inflate overloads build an instance from that layout resource through
 * ViewDataBinding.inflateInternal.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;

public abstract class ViewBookSubscriptionLabelBinding extends ViewDataBinding {
  public final AppCompatImageView imageView;

  public final AppCompatTextView textView;

  /**
   * Subclasses pass in the already-found views, and the base class gets the component, root and
   * local field count.
   */
  protected ViewBookSubscriptionLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView, AppCompatTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
  }

  public static ViewBookSubscriptionLabelBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());

  }

  @Deprecated
  public static ViewBookSubscriptionLabelBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast requires the layout to produce a binding of this type.
    return (ViewBookSubscriptionLabelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_book_subscription_label, root, attachToRoot, component);

  }
}
