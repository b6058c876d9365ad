/*
 * Gives typed access to the views of the paywall_tab layout and holds a slot for a
 * PaywallTabViewModel, in the Android data binding style. Callers get an instance from inflate,
 * which passes the paywall_tab layout to ViewDataBinding.inflateInternal. They then hand a model
 * to the abstract setViewModel, whose effect is left to the concrete subclass. The constructor
 * copies view references into public final fields that callers read directly.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.torbevik.R;
import ru.torbevik.paywall3.PaywallTabViewModel;

/**
 * Abstract, so only a subclass can be built; the constructor is protected.
 */
public abstract class PaywallTabBinding extends ViewDataBinding {
  // variables
  protected PaywallTabViewModel viewModel;
  // views
  public final RecyclerView recyclerView;
  public final AppCompatImageView imageView;
  public final RelativeLayout secondBlock;
  public final TextView footerText;
  public final TextView buttonText;
  public final ConstraintLayout buttonLayout;
  public final TextView noteText;
  public final TextView linkText;
  public final TextView featureText;
  public final TextView bottomNote;
  public final TextView titleText;
  public final LinearLayout headerLayout;
  public final LinearLayout contentLayout;
  public final ConstraintLayout firstBlock;
  public final TextView priceText;
  public final TextView discountText;
  public final TextView periodText;
  public final RelativeLayout bottomLayout;
  public final TextView bottomTitle;
  public final TextView bottomSubtitle;
  public final TextView subtitleText;
  public final FrameLayout trialPanelContainer;
  public final TextView paywallMonthInitialPrice;
  public final TextView paywallYearInitialPrice;

  /**
   * Receives the views in a fixed positional order, so the argument order must match each caller
   * exactly; swapping two views of the same type, such as two TextViews, compiles but wires the
   * wrong view into a field.
   */
  protected PaywallTabBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout linearLayout
      , RecyclerView recyclerView
      , AppCompatImageView imageView
      , RelativeLayout secondBlock
      , TextView footerText
      , TextView buttonText
      , ConstraintLayout buttonLayout
      , TextView textView3
      , TextView noteText
      , TextView linkText
      , TextView featureText
      , TextView bottomNote
      , TextView titleText
      , LinearLayout headerLayout
      , LinearLayout contentLayout
      , ConstraintLayout firstBlock
      , TextView textView9
      , TextView priceText
      , TextView discountText
      , TextView periodText
      , RelativeLayout bottomLayout
      , TextView bottomTitle
      , TextView bottomSubtitle
      , TextView subtitleText
      , FrameLayout trialPanelContainer
      , TextView paywallMonthInitialPrice
      , TextView paywallYearInitialPrice
      ) {
    // _localFieldCount tells the data binding base class how many observable local fields the
    // subclass tracks.
    super(_bindingComponent, _root, _localFieldCount
    );
    this.recyclerView = recyclerView;
    this.imageView = imageView;
    this.secondBlock = secondBlock;
    this.footerText = footerText;
    this.buttonText = buttonText;
    this.buttonLayout = buttonLayout;
    this.noteText = noteText;
    this.linkText = linkText;
    this.featureText = featureText;
    this.bottomNote = bottomNote;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.firstBlock = firstBlock;
    this.priceText = priceText;
    this.discountText = discountText;
    this.periodText = periodText;
    this.bottomLayout = bottomLayout;
    this.bottomTitle = bottomTitle;
    this.bottomSubtitle = bottomSubtitle;
    this.subtitleText = subtitleText;
    this.trialPanelContainer = trialPanelContainer;
    this.paywallMonthInitialPrice = paywallMonthInitialPrice;
    this.paywallYearInitialPrice = paywallYearInitialPrice;
  }

  /**
   * Uses the default binding component from DataBindingUtil, so callers need no component of their
   * own.
   */
  public static PaywallTabBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Lets a caller pass an explicit binding component instead of the default.
   */
  @Deprecated
  public static PaywallTabBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Inflates R.layout.paywall_tab through the data binding library; the cast holds only if the
    // binding made for that layout is a PaywallTabBinding.
    return (PaywallTabBinding)ViewDataBinding.inflateInternal(inflater, R.layout.paywall_tab, root, attachToRoot, component);
  }

  /**
   * Each concrete subclass decides how the given model is stored and applied to the views.
   */
  public abstract void setViewModel(PaywallTabViewModel ViewModel);

}
