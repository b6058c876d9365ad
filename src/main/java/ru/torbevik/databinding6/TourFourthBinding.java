/*
 * Binds the fourth tour page layout to a TrialViewModel and exposes three of its views to callers.
 * Callers obtain an instance through inflate, which inflates fragment_tour_fourth; a subclass must
 * implement setTourPage to push view model data into the views.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.ui.tour.trial.TrialViewModel;

public abstract class TourFourthBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout tourLayout;
    @NonNull
    public final TextView tourHeaderText;
    @NonNull
    public final TextView tourBodyText;
    /**
     * Declared but never assigned in this class, so only subclasses can set it.
     */
    protected TrialViewModel tourItem;

    /**
     * Takes one argument per view in the layout but keeps only three; the rest are not stored.
     */
    protected TourFourthBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageButton closeButtonView, LinearLayout closeButtonClickableView, FrameLayout globalProgressView, AppCompatImageView imageView, View lockClicksView, TextView loginButtonView, LinearLayout tourFourthButton, TextView tourHeader, TextView tourHeaderText, TextView tourBodyText, TextView tourText, FrameLayout trialPanelContainer, TextView tryWithoutSubscriptionButtonView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // tourLayout is the view passed as tourFourthButton, not one named tourLayout.
        this.tourLayout = tourFourthButton;
        this.tourHeaderText = tourHeaderText;
        this.tourBodyText = tourBodyText;
    }

    /**
     * Null is allowed by the annotation.
     */
    public abstract void setTourPage(@Nullable TrialViewModel tourItem);

    @NonNull
    public static TourFourthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TourFourthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes inflateInternal returns a TourFourthBinding for this layout id; any
        // other type throws ClassCastException.
        return (TourFourthBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tour_fourth, root, attachToRoot, bindingComponent);
    }
}
