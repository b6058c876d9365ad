/*
 * Declares the abstract data-binding class for the favorites panel layout: it keeps the title and
 * container views and the current FavoritesPanelViewModel, and inflates that layout through
 * ViewDataBinding. A subclass supplies setViewModel and does the actual binding.
 */
package ru.torbevik.favorites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.databinding3.LayoutResources;
import ru.torbevik.feature.favorites.presentation.panel.FavoritesPanelViewModel;

public abstract class FavoritesPanelBinding extends ViewDataBinding {

    /**
     * Protected so the subclass's setViewModel can store into it; getViewModel returns the value
     * last set, or null before any call.
     */
    protected FavoritesPanelViewModel mViewModel;
    public final TextView titleView;
    public final ConstraintLayout containerView;

    /**
     * Of the views passed in, only titleView and containerView are kept as fields;
     * bindingComponent, root and localFieldCount go to ViewDataBinding.
     */
    protected FavoritesPanelBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView chevronView, TextView titleView, ConstraintLayout containerView, TextView headerView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.containerView = containerView;
    }

    /**
     * Uses the default component from DataBindingUtil, so callers need not pass one.
     */
    public static FavoritesPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FavoritesPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutResources.favorites_panel, root, attachToRoot, bindingComponent);
    }

    public abstract void setViewModel(FavoritesPanelViewModel viewModel);

    public FavoritesPanelViewModel getViewModel() {
        return mViewModel;
    }

}
