/*
 * Gives typed access to a progress bar and two image views of the item_my_books_addition_indicator
 * layout. The inflate methods forward to ViewDataBinding and cast the result.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemMyBooksAdditionIndicatorBinding extends ViewDataBinding {

  public final ProgressBar progressView;

  public final AppCompatImageView myBooksAdd;

  public final AppCompatImageView myBooksRemove;

  protected ItemMyBooksAdditionIndicatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView first_icon, AppCompatImageView second_icon,
      ProgressBar progressView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressView = progressView;
    // first_icon is stored as myBooksAdd and second_icon as myBooksRemove. Swapping the first two
    // view arguments would therefore swap those fields.
    this.myBooksAdd = first_icon;
    this.myBooksRemove = second_icon;
  }

  public static ItemMyBooksAdditionIndicatorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyBooksAdditionIndicatorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast throws ClassCastException if the binding built for this layout is of another type.
    return (ItemMyBooksAdditionIndicatorBinding) ViewDataBinding.inflateInternal(inflater, ru.torbevik.R.layout.item_my_books_addition_indicator, root, attachToRoot, component);
  }
}
