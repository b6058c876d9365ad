package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for the podcast screen; only some of the constructor's views are kept as fields.
 */
public abstract class FragmentPodcastBinding extends ViewDataBinding {

  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

  public final ru.torbevik.ui.component.ImageView coverImage;

  public final ru.torbevik.ui.views.ExpandableTextViewLayout descriptionView;

  public final TextView authorView;

  public final androidx.appcompat.widget.AppCompatSpinner genreSpinner;

  public final ru.torbevik.ui.views.SubscriptionButtonView subscriptionButton;

  public final androidx.appcompat.widget.Toolbar toolbar;

  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  public final ru.torbevik.ui.views.StatusView statusView;

  public final android.widget.ScrollView statusRoot;

  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

  public final TextView headerTitle;

  public final android.widget.LinearLayout contentLayout;

  /**
   * The appBar, title, card, header controls, buttons and collapsing toolbar arguments are
   * accepted but not stored.
   */
  protected FragmentPodcastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBarLayout, TextView headerTitle,
      android.widget.LinearLayout contentLayout, TextView title,
      androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
      ru.torbevik.ui.component.ImageView coverImage, androidx.cardview.widget.CardView cardView,
      ru.torbevik.ui.views.ExpandableTextViewLayout descriptionView, TextView authorView,
      ConstraintLayout headerControlsLayout, LinearLayout buttonsLayout,
      androidx.appcompat.widget.AppCompatSpinner genreSpinner,
      ru.torbevik.ui.views.SubscriptionButtonView subscriptionButton,
      androidx.appcompat.widget.Toolbar toolbar,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      ru.torbevik.ui.views.StatusView statusView, android.widget.ScrollView statusRoot,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each stored field takes the parameter of the same name; the order of assignment does not
    // matter.
    this.coordinatorLayout = coordinatorLayout;
    this.coverImage = coverImage;
    this.descriptionView = descriptionView;
    this.authorView = authorView;
    this.genreSpinner = genreSpinner;
    this.subscriptionButton = subscriptionButton;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
    this.statusRoot = statusRoot;
    this.refreshLayout = refreshLayout;
    this.headerTitle = headerTitle;
    this.contentLayout = contentLayout;
  }

  public static FragmentPodcastBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPodcastBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates fragment_podcast; the cast fails unless that layout's binding extends this class.
    return (FragmentPodcastBinding) ViewDataBinding.inflateInternal(inflater, ru.torbevik.R.layout.fragment_podcast, root, attachToRoot, component);
  }
}
