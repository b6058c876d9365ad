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
public abstract class DashboardRecommendationBinding extends ViewDataBinding {
    public final SelectableRoundedImageView coverImage;
    public final BooksCategoryView booksCategory;
    public final ItemDashboardRecommendationClarifyBinding includedLoading;
    public final CardView cardView;

    protected DashboardRecommendationBinding(Object bindingComponent, View view, int localFieldCount,
                                             SelectableRoundedImageView coverImage, BooksCategoryView booksCategory,
                                             ItemDashboardRecommendationClarifyBinding includedLoading,
                                             CardView cardView, TextView textTemp) {
        super(bindingComponent, view, localFieldCount);

        this.coverImage = coverImage;
        this.booksCategory = booksCategory;
        this.includedLoading = includedLoading;
        // Registers the included binding as a child so it follows this binding's lifecycle owner
        // and rebinds.
        setContainedBinding(this.includedLoading);
        this.cardView = cardView;
    }

    /**
     * Uses the app-wide default binding component.
     */
    public static DashboardRecommendationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        return inflate(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DashboardRecommendationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if the layout resource produces this binding type.
        return (DashboardRecommendationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_dashboard_recommendation, parent, attachToRoot, bindingComponent);
    }
}
