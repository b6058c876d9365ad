/*
 * Holds typed references to the views of the fragment_podcast layout. A fragment can then reach
 * the toolbar, cover, description, episode list, status views and refresh control without looking
 * each up by id. The concrete subclass passes every view into the protected constructor, which
 * keeps thirteen of them as final fields. Instances come from inflate. The three-argument form
 * supplies the default binding component, and the four-argument form inflates the layout through
 * ViewDataBinding and casts the result to this type.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentPodcastBinding extends ViewDataBinding {

  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

  public final ru.torbevik.ui.component.ImageView podcastCover;

  public final ru.torbevik.ui.views.ExpandableTextViewLayout podcastDescription;

  public final TextView podcastEpisodesCount;

  public final androidx.appcompat.widget.AppCompatSpinner podcastOrderSpinner;

  public final ru.torbevik.ui.views.SubscriptionButtonView subscriptionButton;

  public final androidx.appcompat.widget.Toolbar podcastToolbar;

  public final androidx.recyclerview.widget.RecyclerView recycler;

  public final ru.torbevik.ui.views.StatusView statusView;

  public final android.widget.ScrollView statusRoot;

  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  public final TextView podcastAuthor;

  public final android.widget.LinearLayout podcastAuthorLayout;

  /**
   * Arguments are matched by position, so the caller must pass views in exactly this order.
   * podcastAuthor and podcastAuthorLayout come second and third in the list, even though they are
   * assigned last below. The super call must precede the field assignments because Java requires
   * it before any use of this.
   */
  protected FragmentPodcastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBarLayout, TextView podcastAuthor,
      android.widget.LinearLayout podcastAuthorLayout, TextView title,
      androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
      ru.torbevik.ui.component.ImageView podcastCover, androidx.cardview.widget.CardView cardView,
      ru.torbevik.ui.views.ExpandableTextViewLayout podcastDescription, TextView podcastEpisodesCount,
      ConstraintLayout headerControlsLayout, LinearLayout buttonsLayout,
      androidx.appcompat.widget.AppCompatSpinner podcastOrderSpinner,
      ru.torbevik.ui.views.SubscriptionButtonView subscriptionButton,
      androidx.appcompat.widget.Toolbar podcastToolbar,
      androidx.recyclerview.widget.RecyclerView recycler,
      ru.torbevik.ui.views.StatusView statusView, android.widget.ScrollView statusRoot,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout, com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.podcastCover = podcastCover;
    this.podcastDescription = podcastDescription;
    this.podcastEpisodesCount = podcastEpisodesCount;
    this.podcastOrderSpinner = podcastOrderSpinner;
    this.subscriptionButton = subscriptionButton;
    this.podcastToolbar = podcastToolbar;
    this.recycler = recycler;
    this.statusView = statusView;
    this.statusRoot = statusRoot;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.podcastAuthor = podcastAuthor;
    this.podcastAuthorLayout = podcastAuthorLayout;
  }

  /**
   * root only supplies layout parameters unless attachToRoot is true, in which case the inflated
   * view is also added to it. A null root yields a detached view whatever attachToRoot says.
   */
  public static FragmentPodcastBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPodcastBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflating through a component whose binding for fragment_podcast is not a
    // FragmentPodcastBinding makes this cast throw ClassCastException instead of returning a
    // usable binding.
    return (FragmentPodcastBinding) ViewDataBinding.inflateInternal(inflater, ru.torbevik.R.layout.fragment_podcast, root, attachToRoot, component);
  }
}
