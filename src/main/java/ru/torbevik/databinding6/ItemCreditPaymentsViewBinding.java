/*
 * Declares the abstract binding for a credit payment row. The constructor keeps three text views
 * from its subclass as public fields. Two static inflate helpers build the concrete binding from
 * the item_credit_payments_view layout, and the shorter one supplies the default component.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;

/**
 * Base binding for item_credit_payments_view. The image view argument is accepted but never kept,
 * so only the three text views can be reached.
 */
public abstract class ItemCreditPaymentsViewBinding extends ViewDataBinding {
    public final TextView dateWithCredits;
    public final TextView paymentRentInfoBookName;
    public final TextView paymentRentInfoIsActive;

    /**
     * Arguments are taken by position: firstText becomes dateWithCredits, secondText the book name
     * and thirdText the active-state view. Callers must keep that order.
     */
    protected ItemCreditPaymentsViewBinding(Object debugComponent, View view, int localFieldCount, AppCompatImageView appCompatImageView, TextView firstText, TextView secondText, TextView thirdText) {
        super(debugComponent, view, localFieldCount);
        this.dateWithCredits = firstText;
        this.paymentRentInfoBookName = secondText;
        this.paymentRentInfoIsActive = thirdText;
    }

    @Deprecated
    public static ItemCreditPaymentsViewBinding inflate(LayoutInflater createComponent, ViewGroup inflate, boolean attachToRoot, Object _variable) {
        // The cast succeeds only if inflating this layout yields this binding type.
        return (ItemCreditPaymentsViewBinding) ViewDataBinding.inflateInternal(createComponent, R.layout.item_credit_payments_view, inflate, attachToRoot, _variable);
    }

    public static ItemCreditPaymentsViewBinding inflate(LayoutInflater createComponent, ViewGroup inflate, boolean attachToRoot) {
        // Forwards to the four-argument overload with the app-wide default component.
        return inflate(createComponent, inflate, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
