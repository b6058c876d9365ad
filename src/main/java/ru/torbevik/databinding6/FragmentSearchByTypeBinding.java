/*
 * Declares the abstract binding for the search-by-type screen and exposes its SwipeRefreshLayout
 * as a public final field. The view comes from the second constructor argument, between the
 * recycler and the scroll root.
 */
package ru.torbevik.databinding6;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.torbevik.ui.views.StatusView;

/**
 * Keeps only the swipe-refresh view. The other views are accepted so the signature matches its
 * subclasses.
 */
public abstract class FragmentSearchByTypeBinding extends ViewDataBinding {
  public final SwipeRefreshLayout swipeRefresh;

  protected FragmentSearchByTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler, SwipeRefreshLayout swipeRefresh, NestedScrollView scrollRoot,
      StatusView statusView, Toolbar toolbar) {
    // Reachable only from a subclass, because the class is abstract and this constructor is
    // protected.
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefresh = swipeRefresh;
  }
}
