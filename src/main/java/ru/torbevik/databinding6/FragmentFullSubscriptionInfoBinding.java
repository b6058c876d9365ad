/*
 * Declares the abstract binding for the full subscription info layout. Its constructor receives
 * the collapsing toolbar, info text view and toolbar from a concrete subclass but keeps none of
 * them, so callers get no direct view fields. The only entry points are the chained inflate
 * overloads and an abstract setter that subclasses must implement for the view model variable.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;

/**
 * Binding for the fragment_full_subscription_info layout. It takes a SubscriptionAboutViewModel
 * variable.
 */
public abstract class FragmentFullSubscriptionInfoBinding extends ViewDataBinding {


    /**
     * The subclass must still supply all three views in this order (collapsing toolbar, text view,
     * toolbar), because the mapped slots are cast to these parameter types.
     */
    protected FragmentFullSubscriptionInfoBinding(Object _bindingComponent, View _root, int localFieldCount
        , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout
        , androidx.appcompat.widget.AppCompatTextView subscriptionInfoView
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        // No views are stored as fields here.
        super(_bindingComponent, _root, localFieldCount);
    }

    /**
     * Delegates using the default binding component.
     */
    public static FragmentFullSubscriptionInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The default component comes from DataBindingUtil, so a component installed there applies
        // here too.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only while this layout id maps to a subclass of this binding; any other
     * mapping would throw ClassCastException.
     */
    @Deprecated public static FragmentFullSubscriptionInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        return (FragmentFullSubscriptionInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_full_subscription_info, parent, attachToParent, component);
    }

    /**
     * Implementations receive the view model through this setter.
     */
    public abstract void setSubscriptionInfo(ru.torbevik.ui.payment.about.SubscriptionAboutViewModel subscriptionInfo);
}
