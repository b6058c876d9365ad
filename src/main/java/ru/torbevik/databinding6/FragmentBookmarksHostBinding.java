/*
 * Typed view holder for the bookmarks host layout: the inflate methods pass the layout resource to
 * the data binding runtime, which returns a concrete subclass whose constructor sets the four view
 * fields once, after which callers read the container, placeholder, toolbar and tabs view
 * directly.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.torbevik.R;
import ru.torbevik.ui.component.TabsView;

public abstract class FragmentBookmarksHostBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final View placeholder;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TabsView tabsView;

    /**
     * The view fields are final and set only here, so a binding keeps the views it was built with;
     * component, root and flag go unchanged to the superclass.
     */
    protected FragmentBookmarksHostBinding(Object component, View root, int flag, AppBarLayout appBarLayout, FrameLayout container, View placeholder, Toolbar toolbar, TabsView tabsView) {
        super(component, root, flag);
        this.container = container;
        this.placeholder = placeholder;
        this.toolbar = toolbar;
        this.tabsView = tabsView;
    }

    @NonNull
    public static FragmentBookmarksHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Supplies the default component from DataBindingUtil, so the two overloads differ only in
        // that argument.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBookmarksHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        // The cast holds because the runtime returns the binding built for
        // fragment_bookmarks_host, which must subclass this abstract type.
        return (FragmentBookmarksHostBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bookmarks_host, container, attachToParent, component);
    }
}
