/*
 * Binds the language settings layout to a LanguageSettingsViewModel. The static inflate methods
 * build the layout through the data binding runtime and return it as this type. Its concrete
 * subclass holds the view model and pushes the model's data into the views. Callers reach the list
 * and toolbar through the public fields and supply the model with setViewModel.
 */
package ru.torbevik.language.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.torbevik.feature.settings.language.Layouts;
import ru.torbevik.feature.settings.language.presentation.LanguageSettingsViewModel;

public abstract class FragmentLanguageSettingsBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    protected LanguageSettingsViewModel viewModel;

    /**
     * Only the list and toolbar become fields. The base constructor receives the binding
     * component, the root view and the count of observed values.
     */
    protected FragmentLanguageSettingsBinding(Object obj, View view, int i, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, Toolbar toolbar) {
        super(obj, view, i);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Uses the default binding component; z decides whether the inflated root is attached to
     * viewGroup.
     */
    public static FragmentLanguageSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLanguageSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (FragmentLanguageSettingsBinding) ViewDataBinding.inflateInternal(layoutInflater, Layouts.fragment_language_settings, viewGroup, z, obj);
    }

    public abstract void setViewModel(LanguageSettingsViewModel languageSettingsViewModel);

    /**
     * Returns whatever setViewModel last stored, or null before it is first called.
     */
    public LanguageSettingsViewModel getViewModel() {
        return viewModel;
    }
}
