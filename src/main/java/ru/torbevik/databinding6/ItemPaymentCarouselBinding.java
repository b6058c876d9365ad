/*
 * Declares the view fields and bindable variables of a payment carousel card, and leaves the
 * setters and the actual binding to a generated subclass. The static inflate methods load
 * item_payment_carousel through the data binding runtime. The runtime builds that subclass, which
 * passes the looked-up views into this constructor, where they become final public fields.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.joooonho.SelectableRoundedImageView;

import ru.torbevik.R;
import ru.torbevik.carousel.CarouselItem;

/**
 * Base binding for a payment carousel card. title, subtitle and mItem are the variables that
 * subclasses bind to their views.
 */
public abstract class ItemPaymentCarouselBinding extends ViewDataBinding {
  public final LinearLayout firstPremiumInfoLayout;
  public final SelectableRoundedImageView image;
  public final TextView label;
  public final TextView hint;
  public final AppCompatTextView subtitleView;
  public final AppCompatTextView titleView;
  /**
   * The subclass's executeBindings reads these variables. Each stays null until its setter runs,
   * and while it is null the matching views are left empty.
   */
  protected CharSequence title;
  protected CharSequence subtitle;
  protected CarouselItem mItem;

  /**
   * Stores the views handed over by the subclass. The argument order must match the subclass's
   * casts, because several parameters share a type and a swapped pair would still compile.
   */
  protected ItemPaymentCarouselBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout firstPremiumInfoLayout, SelectableRoundedImageView image, TextView label,
      TextView hint, AppCompatTextView subtitleView, AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstPremiumInfoLayout = firstPremiumInfoLayout;
    this.image = image;
    this.label = label;
    this.hint = hint;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  /**
   * Implementations store the value and schedule a rebind. They do not update the view right away.
   */
  public abstract void setTitle(CharSequence title);

  public abstract void setSubtitle(CharSequence subtitle);

  /**
   * A null item is accepted; the subclass then clears the image, label and hint.
   */
  public abstract void setItem(CarouselItem Item);

  public static ItemPaymentCarouselBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Defaults to the global binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPaymentCarouselBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates item_payment_carousel and returns the subclass the mapper picks for that layout.
    return ViewDataBinding.<ItemPaymentCarouselBinding>inflateInternal(inflater, R.layout.item_payment_carousel, root, attachToRoot, component);
  }
}
