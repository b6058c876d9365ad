/*
 * Declares the abstract binding for a books list screen with a collapsing toolbar, a refreshable
 * recycler and a status area. Subclasses pass all ten views to the one constructor.
 */
package ru.torbevik.databinding6;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentBooksRecyclerBinding extends ViewDataBinding {

  /**
   * Public and final, so callers read it directly and it never changes after construction.
   */
  public final androidx.coordinatorlayout.widget.CoordinatorLayout rootCoordinator;

  /**
   * Of the ten views passed in, only the coordinator is stored.
   */
  protected FragmentBooksRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appbar,
      androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
      android.widget.TextView subtitle, androidx.appcompat.widget.Toolbar toolbar,
      com.google.android.material.appbar.CollapsingToolbarLayout toolbarLayout,
      androidx.recyclerview.widget.RecyclerView recycler,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshStatus,
      ru.torbevik.ui.views.StatusView status, android.widget.ScrollView statusRoot) {
    // Only the component, root and field count reach ViewDataBinding; the views play no part
    // there.
    super(_bindingComponent, _root, _localFieldCount);
    // Stored as rootCoordinator; subclasses refer to it by that name.
    this.rootCoordinator = coordinatorLayout;
  }
}
