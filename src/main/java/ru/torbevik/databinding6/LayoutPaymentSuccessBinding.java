/*
 * Base binding for the payment result screen. It exposes the screen's views as final public fields
 * and holds one bindable variable, the PaymentSuccessViewModel, whose setter the generated
 * subclass implements. The subclass finds every view and passes all of them here in a fixed order,
 * but only the fields stored below are visible to callers. Both inflate overloads end in
 * layout_payment_success with no parent, and the subclass the runtime creates for that layout id
 * is returned as this type.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import ru.torbevik.R;
import ru.torbevik.ui.payment.PaymentSuccessViewModel;
import ru.torbevik.ui.views.TintableTextInputLayout;

/**
 * Привязка для результата оплаты.
 *
 */
public abstract class LayoutPaymentSuccessBinding extends ViewDataBinding {
    /**
     * Set only through setSuccessViewModel; may be null.
     */
    protected PaymentSuccessViewModel successViewModel;

    /**
     * The fields are declared in two groups around the constructor; together they hold the sixteen
     * views the constructor stores.
     */
    public final TextView paymentAnnotationRebill;
    public final TextView paymentAttentionImage;

    /**
     * Parameter order must match the Impl constructor's casts; headline, cancelButton, toolbar,
     * buttonsContainer and hint are accepted but not stored.
     */
    protected LayoutPaymentSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    TextView headline, TextView paymentAnnotationRebill, TextView paymentAttentionImage, CardView paymentAttentionLayout,
                                    TextView paymentAttentionText, TextInputEditText paymentEmailEditText, LinearLayout paymentEmailLayout,
                                    Button primaryButton, TintableTextInputLayout paymentEmailTil, AppCompatImageView paymentImage,
                                    LinearLayout paymentLayoutRegistration, Button cancelButton, Button secondaryButton,
                                    Button tertiaryButton, TextView paymentSubNote, ScrollView scrollView, TextView paymentTillDate,
                                    TextView paymentType, Toolbar toolbar, LinearLayout buttonsContainer, TextView hint) {
        // The super call records how many local fields are observed; the Impl passes 2, one slot
        // for each LiveData it observes.
        super(_bindingComponent, _root, _localFieldCount);
        // Sixteen of the twenty-one view parameters are stored. The rest cannot be reached through
        // this class once the constructor returns.
        this.paymentAnnotationRebill = paymentAnnotationRebill;
        this.paymentAttentionImage = paymentAttentionImage;
        this.paymentAttentionLayout = paymentAttentionLayout;
        this.paymentAttentionText = paymentAttentionText;
        this.paymentEmailEditText = paymentEmailEditText;
        this.paymentEmailLayout = paymentEmailLayout;
        this.primaryButton = primaryButton;
        this.paymentEmailTil = paymentEmailTil;
        this.paymentImage = paymentImage;
        this.paymentLayoutRegistration = paymentLayoutRegistration;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.paymentSubNote = paymentSubNote;
        this.scrollView = scrollView;
        this.paymentTillDate = paymentTillDate;
        this.paymentType = paymentType;
    }
    /**
     * Each of these final fields is assigned exactly once in the constructor above, and the
     * compiler rejects any constructor path that skips one.
     */
    public final CardView paymentAttentionLayout;
    public final TextView paymentAttentionText;
    public final TextInputEditText paymentEmailEditText;
    public final LinearLayout paymentEmailLayout;
    /**
     * This class attaches no listeners, so the buttons are plain view references.
     */
    public final Button primaryButton;
    public final TintableTextInputLayout paymentEmailTil;
    public final AppCompatImageView paymentImage;
    public final LinearLayout paymentLayoutRegistration;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final TextView paymentSubNote;
    public final ScrollView scrollView;
    public final TextView paymentTillDate;
    public final TextView paymentType;

    /**
     * Implemented by the generated subclass, which records the model and schedules a rebind.
     */
    public abstract void setSuccessViewModel(PaymentSuccessViewModel successViewModel);
    /**
     * The one-argument form uses the default binding component, and the runtime then hands that
     * component to the generated subclass's constructor.
     */
    public static LayoutPaymentSuccessBinding inflate(LayoutInflater inflater) {
        // No parent is given, so layout params from the root element are not applied to a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    public static LayoutPaymentSuccessBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent and never attaches, so the caller must add the returned root
        // view itself.
        return inflateInternal(inflater, R.layout.layout_payment_success, null, false,
                bindingComponent);
    }
}
