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
public abstract class PaymentSuccessBinding extends ViewDataBinding {
    /**
     * Set only through setSuccessViewModel; may be null.
     */
    protected PaymentSuccessViewModel successViewModel;

    public final TextView title;
    public final TextView subtitle;

    /**
     * Parameter order must match the Impl constructor's casts; headline, cancelButton, toolbar,
     * buttonsContainer and hint are accepted but not stored.
     */
    protected PaymentSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    TextView headline, TextView title, TextView subtitle, CardView card,
                                    TextView message, TextInputEditText emailInput, LinearLayout container,
                                    Button primaryButton, TintableTextInputLayout inputLayout, AppCompatImageView icon,
                                    LinearLayout detailsContainer, Button cancelButton, Button secondaryButton,
                                    Button tertiaryButton, TextView footerText, ScrollView scrollView, TextView priceText,
                                    TextView infoText, Toolbar toolbar, LinearLayout buttonsContainer, TextView hint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.subtitle = subtitle;
        this.card = card;
        this.message = message;
        this.emailInput = emailInput;
        this.container = container;
        this.primaryButton = primaryButton;
        this.inputLayout = inputLayout;
        this.icon = icon;
        this.detailsContainer = detailsContainer;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.footerText = footerText;
        this.scrollView = scrollView;
        this.priceText = priceText;
        this.infoText = infoText;
    }
    public final CardView card;
    public final TextView message;
    public final TextInputEditText emailInput;
    public final LinearLayout container;
    public final Button primaryButton;
    public final TintableTextInputLayout inputLayout;
    public final AppCompatImageView icon;
    public final LinearLayout detailsContainer;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final TextView footerText;
    public final ScrollView scrollView;
    public final TextView priceText;
    public final TextView infoText;

    /**
     * Implemented by the generated subclass, which records the model and schedules a rebind.
     */
    public abstract void setSuccessViewModel(PaymentSuccessViewModel successViewModel);
    public static PaymentSuccessBinding inflate(LayoutInflater inflater) {
        // No parent is given, so layout params from the root element are not applied to a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    public static PaymentSuccessBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent and never attaches, so the caller must add the returned root
        // view itself.
        return inflateInternal(inflater, R.layout.layout_payment_success, null, false,
                bindingComponent);
    }
}
