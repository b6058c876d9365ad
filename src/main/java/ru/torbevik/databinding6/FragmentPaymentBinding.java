/*
 * Declares the abstract binding between the payment screen layout and its view model. A concrete
 * subclass maps every view of the layout and passes them all to the constructor here, which keeps
 * only five as public final fields. The view model is held in a protected field that the
 * subclass's setter writes and its binding pass reads. Fragment code creates instances through the
 * chained inflate overloads and then supplies the model through setPaymentViewModel, which drives
 * all visibility and text updates.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import ru.torbevik.R;
import ru.torbevik.ui.payment.PaymentFragmentViewModel;
import ru.torbevik.ui.views.TintableTextInputLayout;

/**
 * Привяка вьюху и вьюмодели экрана оплаты.
 *
 */
public abstract class FragmentPaymentBinding extends ViewDataBinding {
    /**
     * Set only through setPaymentViewModel; null is allowed and makes every bound value fall back
     * to false or null.
     */
    protected PaymentFragmentViewModel paymentViewModel;

    /**
     * Holds whatever view the subclass passes as the first view argument; it is assigned once in
     * the constructor.
     */
    public final TextView title;
    /**
     * Receives every view of the layout, but only title, methodsList, priceContainer, priceText
     * and phoneLabel are kept as fields; the rest are dropped after construction.
     */
    protected FragmentPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView title, RecyclerView methodsList, LinearLayout priceContainer, TextView paymentFooterAnnotation,
            TextView priceText, Button paymentInfoBuy, Button paymentInfoBuyWithPhone, TextView paymentInfoDiscount,
            LinearLayout paymentInfoDiscountContainer, TintableTextInputLayout paymentInfoPhone,
            FrameLayout paymentInfoPhoneContainer, LinearLayout paymentInfoPhoneForm,
            TextInputEditText paymentInfoPhoneInput, LinearLayout paymentInfoPhoneLoading,
            TextView paymentInfoPhoneLoadingText, TextView paymentInfoPhonePaymentInstruction,
            TextView paymentInfoPrice, TextView paymentInfoPriceTotal, LinearLayout paymentInfoPricesContainer,
            ProgressBar paymentInfoPricesProgress, TextView phoneLabel, TextView paymentInfoSubscription,
            TextView paymentTitle, TextView paymentTitleAnnotation, FrameLayout paymentTitleContainer,
            LinearLayout paymentTitleDiscount, AppCompatImageView paymentTitleIcon,
            TextView rebillMessageNextMonthPrice, Toolbar toolbar) {
        // The base constructor runs first, with the local field count telling it how many LiveData
        // slots to reserve for observation.
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.methodsList = methodsList;
        this.priceContainer = priceContainer;
        this.priceText = priceText;
        this.phoneLabel = phoneLabel;
    }
    /**
     * Declared after the constructor, but as final fields they are still assigned exactly once
     * inside it, before any binding pass runs.
     */
    public final RecyclerView methodsList;
    public final LinearLayout priceContainer;
    public final TextView priceText;
    public final TextView phoneLabel;

    /**
     * Setting a new model marks all its LiveData bindings dirty and schedules a rebind rather than
     * updating views at once.
     */
    public abstract void setPaymentViewModel(PaymentFragmentViewModel paymentViewModel);
    /**
     * The layout and the returned type are fixed, so callers only choose the parent and whether to
     * attach to it.
     */
    public static FragmentPaymentBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                 boolean attachToRoot) {
        // Delegates with the default binding component so layout adapters resolve the same way as
        // for other bindings.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPaymentBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                 boolean attachToRoot, Object bindingComponent) {
        // Always inflates fragment_payment; pass attachToRoot false when a fragment adds the view
        // itself.
        return inflateInternal(inflater, R.layout.fragment_payment, root, attachToRoot,
                bindingComponent);
    }

}
