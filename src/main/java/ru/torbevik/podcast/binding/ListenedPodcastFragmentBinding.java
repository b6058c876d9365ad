/*
 * Declares the typed view holder for the listened-podcasts screen, exposing the views a fragment
 * works with as public final fields that are set once in the constructor. Callers get an instance
 * through inflate, which passes the default binding component to inflateInternal. inflateInternal
 * has ViewDataBinding inflate the layout and casts the result, so the cast holds only when the
 * binding built for that layout is a ListenedPodcastFragmentBinding. The view model is handed over
 * through setViewModel, whose behaviour each subclass defines.
 */
package ru.torbevik.podcast.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.torbevik.podcast.databinding.LayoutIds;
import ru.torbevik.feature.podcast.listened.ListenedPodcastViewModel;
import ru.torbevik.ui.views.StatusView;

public abstract class ListenedPodcastFragmentBinding extends ViewDataBinding {

    public final RecyclerView favoritePodcastRecyclerView;

    public final ConstraintLayout lastListenedPodcasts;

    public final RecyclerView listenedPodcastsRecyclerView;

    public final CoordinatorLayout coordinatorLayout;

    public final StatusView statusView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final Toolbar toolbar;

    /**
     * The base constructor runs first with the binding component, the root view and the count of
     * observed local fields, and then seven of the passed views are kept as fields for callers.
     */
    protected ListenedPodcastFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appbarLayout, CollapsingToolbarLayout collapsingToolbarLayout,
            RecyclerView favoritePodcastRecyclerView, AppCompatTextView favoritePodcastsTitle,
            ConstraintLayout lastListenedPodcasts, RecyclerView listenedPodcastsRecyclerView,
            CoordinatorLayout coordinatorLayout, StatusView statusView, SwipeRefreshLayout swipeRefreshLayout,
            AppCompatTextView title, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.favoritePodcastRecyclerView = favoritePodcastRecyclerView;
        this.lastListenedPodcasts = lastListenedPodcasts;
        this.listenedPodcastsRecyclerView = listenedPodcastsRecyclerView;
        this.coordinatorLayout = coordinatorLayout;
        this.statusView = statusView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    /**
     * Hands the screen's view model to the binding; what the binding does with it is up to the
     * concrete subclass.
     */
    public abstract void setViewModel(ListenedPodcastViewModel viewModel);

    /**
     * Uses the default component from DataBindingUtil, so callers need not pass one; root supplies
     * layout params, and with attachToRoot true the new views are also added to it.
     */
    public static ListenedPodcastFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListenedPodcastFragmentBinding inflateInternal(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // If the binding created for this layout is of another type, the cast throws
        // ClassCastException.
        return (ListenedPodcastFragmentBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.listened_podcast_fragment, root, attachToRoot, bindingComponent);
    }
}
