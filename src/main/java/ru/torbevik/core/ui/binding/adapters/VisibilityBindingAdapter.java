/*
 * A static holder for one data binding adapter; the private constructor prevents instances.
 */
package ru.torbevik.core.ui.binding.adapters;

import android.view.View;

import androidx.databinding.BindingAdapter;

/**
 * The binding adapter behind app:visible in the data-bound layouts: shows the view when the value is
 * true and hides it (GONE) otherwise.
 */
public final class VisibilityBindingAdapter {

  private VisibilityBindingAdapter() {
  }

  @BindingAdapter("visible")
  public static void setVisible(View view, boolean visible) {
    // False gives GONE, not INVISIBLE, so a hidden view also gives up its space in the layout.
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
