/*
 * Base type for the placeholder layout binding; it exposes the status view and shimmer container
 * as final fields that the generated subclass fills from its mapped view array.
 */
package ru.torbevik.favorite.niches.databinding.layout;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.torbevik.ui.views.StatusView;

public abstract class FavoriteNichesPlaceholderBinding extends ViewDataBinding {

    public final StatusView statusView;
    public final ShimmerFrameLayout shimmerPlaceholder;

    /**
     * localFieldCount is the number of observable fields the subclass tracks; the implementation
     * below passes 0.
     */
    protected FavoriteNichesPlaceholderBinding(
        Object bindingComponent, View view, int localFieldCount,
        ShimmerFrameLayout shimmerPlaceholder, StatusView statusView
    ) {
        super(bindingComponent, view, localFieldCount);
        this.shimmerPlaceholder = shimmerPlaceholder;
        this.statusView = statusView;
    }
}
