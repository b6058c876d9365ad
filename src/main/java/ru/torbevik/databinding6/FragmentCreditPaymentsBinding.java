/*
 * Declares the abstract data binding for the credit payments layout. An inflate call resolves the
 * layout to a concrete subclass, and that subclass's constructor passes the mapped views up here,
 * where five of them become public final fields for fragment code. The two inflate overloads
 * chain, with the short one supplying the default component. No variables or observers are
 * declared, so the class only exposes views.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.torbevik.R;
import ru.torbevik.ui.views.StatusView;

/**
 * Base binding for the credit payments screen. The title view is accepted but not kept as a field.
 */
public abstract class FragmentCreditPaymentsBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor, these fields hold whatever views the subclass passes in
   * their positions, so which button is which depends entirely on the subclass's argument order.
   */
  public final AppCompatImageView backButton;
  public final AppCompatImageView closeButton;
  public final RecyclerView list;
  public final StatusView statusView;
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Subclasses must keep this order, because backButton and closeButton share a type and a swap
   * would not fail the cast.
   */
  protected FragmentCreditPaymentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView backButton, AppCompatImageView closeButton,
      RecyclerView list, StatusView statusView, SwipeRefreshLayout swipeRefreshLayout, TextView title) {
    // The base constructor must run before any field is assigned; localFieldCount tells it how
    // many observable slots to reserve.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.list = list;
    this.statusView = statusView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * The three-argument form is the one fragment code should call; it only adds the default
   * component and returns the same subclass instance as the deprecated overload.
   */
  public static FragmentCreditPaymentsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreditPaymentsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates fragment_credit_payments through the generated mapper.
    return ViewDataBinding.<FragmentCreditPaymentsBinding>inflateInternal(inflater, R.layout.fragment_credit_payments, root, attachToRoot, component);
  }
}
