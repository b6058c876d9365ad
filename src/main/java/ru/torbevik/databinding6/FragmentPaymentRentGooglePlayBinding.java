/*
 * Declares the base binding for the Google Play rent payment screen. inflate delegates to
 * ViewDataBinding.inflateInternal with the rent layout, which yields a concrete subclass whose
 * constructor hands eighteen views to this one. The book and paymentInfo variables are set through
 * abstract setters. The subclass reads them when it binds text, visibility and the
 * pay-with-credits click to these views.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.net.model.BookInfo;
import ru.torbevik.rent.googleplay.viewmodel.GooglePlayPaymentRentViewModel;

/**
 * Abstract binding for the Google Play rent payment screen. Every view passed to the constructor
 * is kept as a field.
 */
public abstract class FragmentPaymentRentGooglePlayBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final AppCompatImageView bookCover;
    @NonNull
    public final CardView bookCoverLayout;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final AppCompatTextView priceText;
    @NonNull
    public final TextView bookTill;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView rentText;
    /**
     * In the implementation, actionButton gets its text from the view model's price and currency,
     * and its visibility from the purchases-ready LiveData.
     */
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView rentOffer;
    /**
     * In the implementation, progressLayout carries the pay-with-credits click listener, and its
     * visibility follows the pay-with-credits-enabled LiveData.
     */
    @NonNull
    public final FrameLayout progressLayout;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView hintText;
    /**
     * Book and payment view model variables, assigned through setBook and setPaymentInfo in a
     * generated implementation.
     */
    protected BookInfo book;
    /**
     * This stays null until setPaymentInfo runs. Until then the implementation binds every
     * view-model value as false, zero or null and ignores clicks.
     */
    protected GooglePlayPaymentRentViewModel paymentInfo;

    /**
     * The int is the number of LiveData slots the subclass observes, and it is passed on to
     * ViewDataBinding unchanged.
     */
    protected FragmentPaymentRentGooglePlayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText, AppCompatImageView bookCover, CardView bookCoverLayout, TextView authorText
        , TextView subtitleText, AppCompatTextView priceText, TextView bookTill, AppCompatImageView iconImage
        , TextView discountText, TextView rentText, Button actionButton, TextView infoText
        , TextView noteText, TextView rentOffer, FrameLayout progressLayout, TextView footerText
        , TextView subtitle, TextView hintText
    ) {
        // The field assignments below must keep the constructor's parameter order, because
        // implementations pass views by position.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.bookCover = bookCover;
        this.bookCoverLayout = bookCoverLayout;
        this.authorText = authorText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.bookTill = bookTill;
        this.iconImage = iconImage;
        this.discountText = discountText;
        this.rentText = rentText;
        this.actionButton = actionButton;
        this.infoText = infoText;
        this.noteText = noteText;
        this.rentOffer = rentOffer;
        this.progressLayout = progressLayout;
        this.footerText = footerText;
        this.subtitle = subtitle;
        this.hintText = hintText;
    }

    /**
     * The implementation stores the book and marks only the book-dependent texts for rebinding.
     * Null is allowed and blanks those texts.
     */
    public abstract void setBook(@Nullable BookInfo book);

    /**
     * The implementation stores the view model and marks every view-model-dependent view, and all
     * six LiveData registrations, for rebinding.
     */
    public abstract void setPaymentInfo(@Nullable GooglePlayPaymentRentViewModel paymentInfo);

    /**
     * Uses the default binding component from DataBindingUtil.
     */
    @NonNull
    public static FragmentPaymentRentGooglePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The three-argument inflate delegates here, and this overload takes an explicit binding
     * component.
     */
    @NonNull
    @Deprecated
    public static FragmentPaymentRentGooglePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates fragment_payment_rent_google_play, and the cast depends on that layout
        // producing this binding type.
        return (FragmentPaymentRentGooglePlayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_payment_rent_google_play, root, attachToRoot, bindingComponent);
    }
}
