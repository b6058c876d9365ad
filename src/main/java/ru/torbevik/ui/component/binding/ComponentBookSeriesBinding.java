/*
 * Abstract base for the book-series layout's binding, holding the series model and the name and
 * book-count text views. Both inflate methods inflate ComponentLayouts.component_book_series and
 * cast the result to this type, and a subclass implements setSeries to fill the views.
 */
package ru.torbevik.ui.component.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.joooonho.SelectableRoundedImageView;

import ru.torbevik.ui.component.BookSeriesView;
import ru.torbevik.ui.component.ComponentLayouts;

public abstract class ComponentBookSeriesBinding extends ViewDataBinding {
  /**
   * Stays null until setSeries runs; getSeries returns it unchanged.
   */
  protected BookSeriesView.Model mSeries;

  public BookSeriesView.Model getSeries() {
      return mSeries;
  }
  protected ComponentBookSeriesBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView bookCountView, TextView nameView, SelectableRoundedImageView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookCountView = bookCountView;
    this.nameView = nameView;
  }
  public final TextView bookCountView;
  public final TextView nameView;
  public abstract void setSeries(BookSeriesView.Model series);

  /**
   * Uses DataBindingUtil's default binding component and delegates to the four-argument overload.
   */
  public static ComponentBookSeriesBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentBookSeriesBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (ComponentBookSeriesBinding) inflateInternal(inflater, ComponentLayouts.component_book_series,root, attachToRoot, component);
  }
}
