/*
 * Declares the abstract binding for the dashboard container layout. A concrete subclass maps six
 * views from the inflated layout and passes them to the constructor here, which keeps only the
 * coordinator root, the tab strip and the pager as public final fields. The app bar, collapsing
 * toolbar and content frame are accepted but not stored. Fragment code reaches an instance only
 * through the chained inflate overloads.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;

/**
 * Binding for the fragment_dashboard_container layout. Only coordinator, tabs and viewPager are
 * exposed as fields.
 */
public abstract class FragmentDashboardContainerBinding extends ViewDataBinding {


    /**
     * Parameter order is the contract with the subclass. Two neighbouring parameters of different
     * types would fail the cast on a swap, but the order of stored fields still depends on the
     * subclass passing each slot in the right position.
     */
    protected FragmentDashboardContainerBinding(Object _bindingComponent, View _root, int localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbar
        , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout
        , android.widget.FrameLayout content
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinator
        , com.google.android.material.tabs.TabLayout tabs
        , androidx.viewpager.widget.ViewPager viewPager
    ) {
        // The base class must be built first, so every field assignment follows this call.
        super(_bindingComponent, _root, localFieldCount);
        this.coordinator = coordinator;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }
    /**
     * These are final fields assigned exactly once in the constructor, even though they are
     * declared after it.
     */
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    public final com.google.android.material.tabs.TabLayout tabs;
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * Inflates with the default binding component, as set through DataBindingUtil.
     */
    public static FragmentDashboardContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component argument reaches the inflation so that binding adapters resolve against it;
     * the short overload passes the default one.
     */
    @Deprecated public static FragmentDashboardContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // The cast holds only while this layout id maps to a subclass of this binding.
        return (FragmentDashboardContainerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dashboard_container, parent, attachToParent, component);
    }

}
