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
 * Base binding for paywall_tab; linearLayout, textView3 and textView9 are accepted but not kept as
 * fields.
 */
public abstract class PaywallTabBinding extends ViewDataBinding {
  // variables
  protected PaywallTabViewModel viewModel;
  // views
  public final RecyclerView recyclerView;
  public final AppCompatImageView imageView;
  public final RelativeLayout relativeLayout;
  public final TextView textView;
  public final TextView textView2;
  public final ConstraintLayout constraintLayout;
  public final TextView textView4;
  public final TextView textView5;
  public final TextView textView6;
  public final TextView textView7;
  public final TextView textView8;
  public final LinearLayout linearLayout2;
  public final LinearLayout linearLayout3;
  public final ConstraintLayout constraintLayout2;
  public final TextView textView10;
  public final TextView textView11;
  public final TextView textView12;
  public final RelativeLayout relativeLayout2;
  public final TextView textView13;
  public final TextView textView14;
  public final TextView textView15;
  public final FrameLayout frameLayout;

  /**
   * Parameter order must match the subclass bindings array casts; many same-typed TextViews make a
   * swap compile but show the wrong text.
   */
  protected PaywallTabBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout linearLayout
      , RecyclerView recyclerView
      , AppCompatImageView imageView
      , RelativeLayout relativeLayout
      , TextView textView
      , TextView textView2
      , ConstraintLayout constraintLayout
      , TextView textView3
      , TextView textView4
      , TextView textView5
      , TextView textView6
      , TextView textView7
      , TextView textView8
      , LinearLayout linearLayout2
      , LinearLayout linearLayout3
      , ConstraintLayout constraintLayout2
      , TextView textView9
      , TextView textView10
      , TextView textView11
      , TextView textView12
      , RelativeLayout relativeLayout2
      , TextView textView13
      , TextView textView14
      , TextView textView15
      , FrameLayout frameLayout
      ) {
    // Fields are assigned once here and are final.
    super(_bindingComponent, _root, _localFieldCount
    );
    this.recyclerView = recyclerView;
    this.imageView = imageView;
    this.relativeLayout = relativeLayout;
    this.textView = textView;
    this.textView2 = textView2;
    this.constraintLayout = constraintLayout;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.constraintLayout2 = constraintLayout2;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.relativeLayout2 = relativeLayout2;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.frameLayout = frameLayout;
  }

  public static PaywallTabBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static PaywallTabBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast holds only while paywall_tab resolves to a PaywallTabBinding subclass.
    return (PaywallTabBinding)ViewDataBinding.inflateInternal(inflater, R.layout.paywall_tab, root, attachToRoot, component);
  }

  public abstract void setViewModel(PaywallTabViewModel ViewModel);

}
