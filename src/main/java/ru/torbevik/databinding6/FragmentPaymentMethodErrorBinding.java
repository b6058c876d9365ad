/*
 * Declares the base binding for the payment method error layout. The inflate methods hand the
 * layout id to ViewDataBinding.inflateInternal, which builds a concrete subclass, and that
 * subclass passes its mapped views to the constructor here. Callers then give it a
 * PaymentFailedFragment.Model through setItem, and the subclass copies the model's strings into
 * the two text views when it binds.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.ui.payment.PaymentFailedFragment;

/**
 * Abstract binding for the payment method error layout. Only four of its views are exposed as
 * fields; the image and the toolbar are taken but dropped.
 */
public abstract class FragmentPaymentMethodErrorBinding extends ViewDataBinding {
    @NonNull
    public final ru.torbevik.ui.component.ButtonView actionButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView subtitleText;
    /**
     * The model set by setItem. Subclasses read it in executeBindings.
     */
    protected PaymentFailedFragment.Model item;

    /**
     * Subclasses pass views in exactly this parameter order, so a change here must be matched by
     * the casts in every subclass constructor. The int is the number of observed local fields and
     * goes straight to ViewDataBinding.
     */
    protected FragmentPaymentMethodErrorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ru.torbevik.ui.component.ButtonView actionButton, TextView titleText, ru.torbevik.ui.component.ImageView imageView
        , ConstraintLayout rootLayout, TextView subtitleText, androidx.appcompat.widget.Toolbar toolbarView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
    }

    /**
     * The implementation stores the model, sets its dirty bit and requests a rebind. Null is
     * accepted, and it blanks both bound texts on the next bind.
     */
    public abstract void setItem(@Nullable PaymentFailedFragment.Model item);

    @NonNull
    public static FragmentPaymentMethodErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The three-argument inflate delegates here, and this overload lets a caller pick the binding
     * component.
     */
    @NonNull
    @Deprecated
    public static FragmentPaymentMethodErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates fragment_payment_method_error, and the cast depends on that layout producing
        // this binding type.
        return (FragmentPaymentMethodErrorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_payment_method_error, root, attachToRoot, bindingComponent);
    }
}
