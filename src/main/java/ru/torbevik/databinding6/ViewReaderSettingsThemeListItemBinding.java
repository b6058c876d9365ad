/*
 * Gives the subclass binding its abstract type. ViewReaderSettingsThemeListItemBindingImpl calls
 * this constructor with zero local fields and its single root view.
 */
package ru.torbevik.databinding6;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Adds no views or variables; only the constructor is passed through.
 */
public abstract class ViewReaderSettingsThemeListItemBinding extends ViewDataBinding {

  protected ViewReaderSettingsThemeListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
