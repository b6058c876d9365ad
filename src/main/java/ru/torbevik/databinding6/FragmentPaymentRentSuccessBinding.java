/*
 * Declares the abstract binding for the rent-success layout and the ways to inflate it. The
 * three-argument inflate passes DataBindingUtil's default component to the four-argument form.
 * That form inflates R.layout.fragment_payment_rent_success through
 * ViewDataBinding.inflateInternal and casts the result. Subclasses implement setViewModel and keep
 * the model in the protected viewModel field, which their executeBindings reads.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.rent.payonline.PaymentRentSuccessViewModel;

/**
 * Base binding for fragment_payment_rent_success; the Impl subclass supplies the bindings.
 */
public abstract class FragmentPaymentRentSuccessBinding extends ViewDataBinding {
  // variables
  protected PaymentRentSuccessViewModel viewModel;

  protected FragmentPaymentRentSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.appcompat.widget.AppCompatImageView close
      , android.widget.Button rentLetsRead
      , android.widget.TextView rentedSubtitle
      ) {
    super(_bindingComponent, _root, _localFieldCount
    );
  }
  /**
   * Implementations store the model and mark it dirty; the views change only on the following
   * rebind pass, not inside this call.
   */
  public abstract void setViewModel(PaymentRentSuccessViewModel ViewModel);

  public static FragmentPaymentRentSuccessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentPaymentRentSuccessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only while this layout resolves to a FragmentPaymentRentSuccessBinding subclass.
    return (FragmentPaymentRentSuccessBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_payment_rent_success, root, attachToRoot, component);
  }

}
