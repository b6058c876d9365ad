/*
 * Declares the abstract binding for a dashboard recommendation card. The constructor stores the
 * avatar, the book category view, the card layout and an included clarify binding, and registers
 * that included binding with this one. The static inflate helpers build the concrete binding from
 * the item_dashboard_recommendation layout, and the shorter one supplies the default component.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.joooonho.SelectableRoundedImageView;

import ru.torbevik.R;
import ru.torbevik.ui.views.book.BooksCategoryView;

/**
 * Base binding for item_dashboard_recommendation. The generated subclass supplies views and
 * bindings.
 */
public abstract class ItemDashboardRecommendationBinding extends ViewDataBinding {
    public final SelectableRoundedImageView avatar;
    public final BooksCategoryView bookcards;
    /**
     * Binding of the included clarify layout, which the subclass takes from its slot 1.
     */
    public final ItemDashboardRecommendationClarifyBinding recommendationClarify;
    public final CardView recommendationLayout;

    /**
     * Arguments are positional. The subclass passes them from its slot array in exactly this
     * order.
     */
    protected ItemDashboardRecommendationBinding(Object bindingComponent, View view, int localFieldCount,
                                             SelectableRoundedImageView avatar, BooksCategoryView bookcards,
                                             ItemDashboardRecommendationClarifyBinding recommendationClarify,
                                             CardView recommendationLayout, TextView textTemp) {
        super(bindingComponent, view, localFieldCount);

        this.avatar = avatar;
        this.bookcards = bookcards;
        this.recommendationClarify = recommendationClarify;
        // Registers the included binding as a child so it follows this binding's lifecycle owner
        // and rebinds.
        setContainedBinding(this.recommendationClarify);
        // The card layout comes from slot 2 of the subclass's array.
        this.recommendationLayout = recommendationLayout;
    }

    /**
     * Uses the app-wide default binding component.
     */
    public static ItemDashboardRecommendationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Callers without a custom component use this overload.
        return inflate(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDashboardRecommendationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if the layout resource produces this binding type.
        return (ItemDashboardRecommendationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_dashboard_recommendation, parent, attachToRoot, bindingComponent);
    }
}
