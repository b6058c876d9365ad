/*
 * Abstract binding shared by the three filter layouts. Each subclass passes its views in by array
 * slot. This class keeps the RecyclerView as a public final field and holds the view model in
 * mViewModel, which subclasses write in setViewModel. getViewModel reads that field back without
 * locking.
 */
package ru.torbevik.feature.filters.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.torbevik.album.switchmap.FilterViewModel;

/**
 * Shared type for the filters layouts. It exposes only the RecyclerView, and the other views are
 * accepted but not kept.
 */
public abstract class FragmentChooseFilterBinding extends ViewDataBinding {
    protected FragmentChooseFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbarLayout, AppCompatButton buttonApplyFilter, LinearLayout buttonLayout, CollapsingToolbarLayout collapsingToolbarLayout, ProgressBar loadFilterProgress, CoordinatorLayout parentLayout, RecyclerView recyclerView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        // Only recyclerView is stored. A null ProgressBar, which is what the layout without a
        // progress bar passes, is therefore harmless.
        this.recyclerView = recyclerView;
    }

    /**
     * Subclasses write this in setViewModel and read it once per executeBindings. It starts as
     * null, so the first pass binds a null list until a model is set.
     */
    protected FilterViewModel mViewModel;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Implementations store the model, mark it dirty and request a rebind. A null model leads to
     * the filter list being bound as null.
     */
    @Nullable
    public FilterViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Subclasses also handle setVariable for BR.viewModel by routing it here.
     */
    public abstract void setViewModel(@Nullable FilterViewModel viewModel);
}
