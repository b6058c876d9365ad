/*
 * Exposes seven icon views, an action button and the enclosing card of a dashboard recommendation
 * item as typed final fields. The concrete subclass builds the views and passes them to the
 * protected constructor in a fixed positional order. The constructor hands the root and field
 * count to ViewDataBinding and keeps only these nine views as fields.
 */
package ru.torbevik.databinding6;

import android.view.View;

public abstract class ItemDashboardRecommendationClarifyBinding extends androidx.databinding.ViewDataBinding {

  public final androidx.appcompat.widget.AppCompatImageView firstIcon;

  public final androidx.appcompat.widget.AppCompatImageView secondIcon;

  public final androidx.appcompat.widget.AppCompatImageView thirdIcon;

  public final androidx.appcompat.widget.AppCompatImageView fourthIcon;

  public final androidx.appcompat.widget.AppCompatImageView fifthIcon;

  public final androidx.appcompat.widget.AppCompatImageView sixthIcon;

  public final androidx.appcompat.widget.AppCompatImageView seventhIcon;

  public final androidx.appcompat.widget.AppCompatButton actionButton;

  public final androidx.cardview.widget.CardView cardView;

  protected ItemDashboardRecommendationClarifyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, androidx.appcompat.widget.AppCompatImageView firstIcon,
      androidx.appcompat.widget.AppCompatImageView secondIcon,
      androidx.appcompat.widget.AppCompatImageView thirdIcon,
      androidx.appcompat.widget.AppCompatImageView fourthIcon,
      androidx.appcompat.widget.AppCompatImageView fifthIcon,
      androidx.appcompat.widget.AppCompatImageView sixthIcon,
      androidx.appcompat.widget.AppCompatImageView seventhIcon,
      androidx.appcompat.widget.AppCompatButton actionButton,
      androidx.cardview.widget.CardView cardView, android.widget.LinearLayout covers_containers,
      androidx.appcompat.widget.AppCompatImageView imageView7,
      com.joooonho.SelectableRoundedImageView like, android.widget.TextView subtitle,
      android.widget.TextView title) {
    // The parameter order must match the casts in ItemDashboardRecommendationClarifyBindingImpl, which passes them by
    // position.
    super(_bindingComponent, _root, _localFieldCount);
    // Each icon is stored under the name of its parameter, first through seventh, so their order
    // matches the argument list. Every field is written once and, being final, points at the same
    // view for as long as the binding lives.
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.sixthIcon = sixthIcon;
    this.seventhIcon = seventhIcon;
    this.actionButton = actionButton;
    this.cardView = cardView;
  }

}
