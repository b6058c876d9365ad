/*
 * Inflates the fragment_payment_trial layout and links it to a PaymentTrialViewModel. It exposes
 * the title, price, progress bar, trial text and PaymentWebView as final fields, so callers can
 * reach them directly after inflating. The model is supplied afterwards through the abstract
 * setViewModel.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.ui.payment.PaymentTrialViewModel;
import ru.torbevik.ui.payment.PaymentWebView;

public abstract class FragmentPaymentTrialBinding extends ViewDataBinding {

    // viewModel
    protected PaymentTrialViewModel viewModel;
    public final TextView titleView;
    public final TextView priceView;
    public final ProgressBar fragmentTrialProgress;
    public final TextView fragmentTrialText1;
    public final PaymentWebView paymentWebView;

    protected FragmentPaymentTrialBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleView
        , TextView priceView
        , TextView seeMore
        , ProgressBar fragmentTrialProgress
        , TextView fragmentTrialText1
        , PaymentWebView paymentWebView
        , Toolbar toolbar
        ) {
        // Java requires the super call to come first, so the view fields are assigned only once
        // the base binding holds the root.
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.priceView = priceView;
        this.fragmentTrialProgress = fragmentTrialProgress;
        this.fragmentTrialText1 = fragmentTrialText1;
        this.paymentWebView = paymentWebView;
    }

    /**
     * This has no body here, so each concrete subclass decides how the model's values reach the
     * views above.
     */
    public abstract void setViewModel(PaymentTrialViewModel viewModel);


    // inflate
    public static FragmentPaymentTrialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the DataBindingUtil default component so that the two inflate overloads share one
        // code path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPaymentTrialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // If attachToRoot is true, the inflated tree is added to root; otherwise root only
        // supplies layout parameters.
        return (FragmentPaymentTrialBinding)inflateInternal(inflater, R.layout.fragment_payment_trial, root, attachToRoot, bindingComponent);
    }
}
