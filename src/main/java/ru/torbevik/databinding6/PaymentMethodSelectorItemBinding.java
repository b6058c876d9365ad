/*
 * Binds one payment method row, exposing its check icon and radio button and keeping the
 * PaymentMethodModel it shows. Inflation goes through two inflate overloads, the shorter of which
 * supplies the default binding component.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.ui.payment.PaymentMethodModel;

public abstract class PaymentMethodSelectorItemBinding extends ViewDataBinding {
    
    /**
     * Null until assigned; getViewModel returns it as is.
     */
    protected PaymentMethodModel mViewModel;

    public final AppCompatImageView checkIcon;

    public final RadioButton radioButton;

    protected PaymentMethodSelectorItemBinding(
            Object bindingComponent, View root, int localFieldCount,
            AppCompatImageView checkIcon, RadioButton radioButton) {
        super(bindingComponent, root, localFieldCount);
        this.checkIcon = checkIcon;
        this.radioButton = radioButton;
    }

    public static PaymentMethodSelectorItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PaymentMethodSelectorItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The returned binding is cast to this type, so the layout must map to a subclass of it.
        return (PaymentMethodSelectorItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payment_method_selector_item, root, attachToRoot, bindingComponent);
    }

    public PaymentMethodModel getViewModel() {
        return mViewModel;
    }

    /**
     * Subclasses define how the model is stored and shown; getViewModel reads only mViewModel, so
     * an implementation that never assigns that field makes the getter return null.
     */
    public abstract void setViewModel(PaymentMethodModel viewModel);

}
