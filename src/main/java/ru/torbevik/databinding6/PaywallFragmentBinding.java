/*
 * Holds typed references to the paywall layout's container, button row and toolbar, and declares
 * setViewModel for attaching a SingleSubscriptionViewModel, which subclasses implement. The static
 * inflate methods build the binding from R.layout.fragment_paywall. The three-argument form passes
 * DataBindingUtil's default component to the four-argument one.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.paywall3.SingleSubscriptionViewModel;

public abstract class PaywallFragmentBinding extends ViewDataBinding {


    @NonNull
    public final FrameLayout container;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final Toolbar toolbar;

    protected SingleSubscriptionViewModel mViewModel;

    /**
     * The views arrive already looked up and go into final fields, so they cannot be reassigned
     * after construction; mViewModel is not set by this class.
     */
    protected PaywallFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, LinearLayout buttonsLayout, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);

        this.container = container;
        this.buttonsLayout = buttonsLayout;
        this.toolbar = toolbar;

    }

    public abstract void setViewModel(@Nullable SingleSubscriptionViewModel viewModel);

    @NonNull
    public static PaywallFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PaywallFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal returns a plain ViewDataBinding, so this cast throws ClassCastException
        // unless the binding for the layout is a subclass of this type.
        return (PaywallFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_paywall, parent, attachToParent, component);
    }

}
