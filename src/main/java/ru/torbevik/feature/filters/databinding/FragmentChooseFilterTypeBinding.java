/*
 * Declares the abstract binding shared by the filter-group screen variants. A concrete subclass
 * maps the layout into a view array and casts eight views into this constructor. Only the list and
 * the show-books button are kept, as public final fields. The view model sits in a protected field
 * that the subclass assigns inside setViewModel, and getViewModel reads it back.
 */
package ru.torbevik.feature.filters.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.torbevik.album.switchmap.FilterViewModel;

/**
 * Shared base for the filter screens that show groups. It exposes the RecyclerView and the
 * show-books button; the other views are accepted but not kept.
 */
public abstract class FragmentChooseFilterTypeBinding extends ViewDataBinding {
    // views
    public final RecyclerView recyclerView;
    /**
     * Set once in the constructor from the subclass's cast slots, so a slot mismatch fails with a
     * ClassCastException in the subclass before any field here is assigned.
     */
    public final AppCompatButton showBooks;
    // data
    protected FilterViewModel mViewModel;

    /**
     * The order of the view parameters must match the order in which subclass constructors pass
     * their casts. Only recyclerView and showBooks are stored.
     */
    protected FragmentChooseFilterTypeBinding(Object bindingComponent, View root, int localFieldCount
            , AppBarLayout appbarLayout
            , LinearLayout buttonLayout
            , CollapsingToolbarLayout collapsingToolbarLayout
            , ProgressBar loadFilterProgress
            , CoordinatorLayout parentLayout
            , RecyclerView recyclerView
            , AppCompatButton showBooks
            , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.showBooks = showBooks;
    }

    /**
     * Returns null until a subclass's setViewModel has stored a view model.
     */
    public FilterViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Subclasses set the field and mark it dirty, so a changed view model is bound on the next
     * pass.
     */
    public abstract void setViewModel(FilterViewModel viewModel);
}
