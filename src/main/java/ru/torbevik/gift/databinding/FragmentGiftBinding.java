/*
 * Declares the binding type for the fragment_gift layout, typed by the nine views that the layout
 * gives ids to. FragmentGiftBindingImpl supplies the concrete behaviour and passes those views in
 * by position. This class only forwards the component, root view and field count to
 * ViewDataBinding.
 */
package ru.torbevik.gift.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * ViewDataBinding for fragment_gift layout.
 */
public abstract class FragmentGiftBinding extends ViewDataBinding {

    protected FragmentGiftBinding(Object bindingComponent, View view, int localFieldCount,
      AppCompatButton activateButton,
      TextView activateText,
      LinearLayout contentPanel,
      TextView giftForYouText,
      AppCompatImageView giftOwlIcon,
      TextView licenseSubscriptionInfo,
      AppCompatImageView logoIcon,
      TextView titleText,
      Toolbar toolbarView) {
        // localFieldCount is how many observable fields the base class tracks; the subclass passes
        // 0.
        super(bindingComponent, view, localFieldCount);
    }


}
