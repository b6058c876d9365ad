/*
 * Abstract binding for the favourite-genres screen layout. It holds the screen's views, including
 * the nested placeholder binding, and the viewModel variable that the subclass binds. The static
 * inflate methods pass this layout's id to ViewDataBinding.inflateInternal, which obtains the
 * concrete binding through the registered data-binder mappers.
 */
package ru.torbevik.favorite.niches.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.torbevik.favorite.niches.databinding.Layouts;
import ru.torbevik.favorite.genres.FavoriteNichesViewModel;

public abstract class FragmentFavoriteGenresBinding extends ViewDataBinding {

    public final AppCompatButton continueButton;
    public final AppCompatTextView description;
    public final FrameLayout globalProgress;
    public final FavoriteNichesPlaceholderBinding favoriteNichesPlaceholder;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final AppCompatTextView title;
    /**
     * Written by the subclass's setViewModel; getViewModel returns the last value set, null before
     * any.
     */
    protected FavoriteNichesViewModel mViewModel;

    protected FragmentFavoriteGenresBinding(
        Object bindingComponent, View view, int localFieldCount, AppCompatButton continueButton,
        AppCompatTextView description, FrameLayout globalProgress,
        FavoriteNichesPlaceholderBinding favoriteNichesPlaceholder, ProgressBar progressBar,
        RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, AppCompatTextView title
    ) {
        super(bindingComponent, view, localFieldCount);
        this.continueButton = continueButton;
        this.description = description;
        this.globalProgress = globalProgress;
        this.favoriteNichesPlaceholder = favoriteNichesPlaceholder;
        // Links the included binding to this one, so the included binding's rebind requests are
        // routed through this binding rather than scheduled on their own.
        setContainedBinding(favoriteNichesPlaceholder);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.title = title;
    }

    /**
     * The implementation stores the value in mViewModel, marks it dirty and schedules a rebind, so
     * the list is refreshed from the new view model.
     */
    public abstract void setViewModel(FavoriteNichesViewModel viewModel);

    public FavoriteNichesViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentFavoriteGenresBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        // Uses the process-wide default DataBindingComponent, which is null unless one was
        // installed through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFavoriteGenresBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot,
        @Nullable Object component
    ) {
        // With attachToRoot true the inflated tree is added to root; the binding returned is the
        // one the mappers create for this layout id.
        return ViewDataBinding.inflateInternal(
            inflater, Layouts.fragment_favorite_genres, root, attachToRoot,
            component
        );
    }
}
