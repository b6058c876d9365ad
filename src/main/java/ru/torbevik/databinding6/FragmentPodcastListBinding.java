/*
 * Declares the abstract podcast-list binding. Its constructor takes every mapped view but keeps
 * seven as public final fields. Two static inflate methods produce a binding for
 * fragment_podcast_list. The three-argument form passes the default component to the deprecated
 * four-argument form, which does the inflation.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.torbevik.ui.views.StatusView;

/**
 * Base binding for the podcast list layout. Only the views callers use are kept as fields, and the
 * other constructor arguments are dropped.
 */
public abstract class FragmentPodcastListBinding extends ViewDataBinding {
  /**
   * Assigned once from the matching constructor argument. The app bar, collapsing toolbar, filter
   * dot and filter wrapper arguments have no field.
   */
  public final LinearLayout filterMenuLayout;
  public final CoordinatorLayout coordinator;
  public final TextView title;
  public final Toolbar toolbar;
  public final RecyclerView recycler;
  public final StatusView statusView;
  public final ScrollView scrollRoot;

  /**
   * Subclasses pass the views in this exact parameter order. Reordering them would swap views of
   * the same type, such as the TextView and the ScrollView slots.
   */
  protected FragmentPodcastListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayout, CollapsingToolbarLayout booksListToolbarLayout,
      AppCompatImageView filterChangeDot, LinearLayout filterMenuLayout,
      FrameLayout filterMenuLayoutWrapper, CoordinatorLayout coordinator, TextView title,
      Toolbar toolbar, RecyclerView recycler, StatusView statusView, ScrollView scrollRoot) {
    // The base class is set up first, then each kept view is copied from its argument in turn. A
    // null argument leaves a null field.
    super(_bindingComponent, _root, _localFieldCount);
    this.filterMenuLayout = filterMenuLayout;
    this.coordinator = coordinator;
    this.title = title;
    this.toolbar = toolbar;
    this.recycler = recycler;
    this.statusView = statusView;
    this.scrollRoot = scrollRoot;
  }

  public static FragmentPodcastListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent when none is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as a plain Object rather than a DataBindingComponent and passes it to
   * inflateInternal unchanged.
   */
  @Deprecated
  public static FragmentPodcastListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates fragment_podcast_list, and the generated mapper picks the concrete subclass for it.
    return ViewDataBinding.<FragmentPodcastListBinding>inflateInternal(inflater, ru.torbevik.R.layout.fragment_podcast_list, root, attachToRoot, component);
  }
}
