/*
 * Holds typed references to the views of the catalog_item_header layout and inflates that layout
 * through the data binding library. The three-argument inflate supplies the default binding
 * component and delegates to the four-argument overload, which calls inflateInternal with the
 * layout resource and casts the result to this type. Every view field is final and set once in the
 * constructor, so a binding keeps the same view references for its whole life.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;

public abstract class CatalogItemHeaderBinding extends ViewDataBinding {

    public final LinearLayout titleLayout;

    public final TextView audiobooksCount;
    public final LinearLayout subtitleLayout;

    public final TextView freeBooksCount;
    public final LinearLayout podcastContainer;

    public final TextView podcastCount;

    public final View podcastDivider;

    public final TextView podcastsPromotionLabel;
    public final LinearLayout syncedBooksContainer;

    public final TextView syncedBooksCount;

    public final View syncedBooksDivider;

    protected CatalogItemHeaderBinding(
            Object bindingComponent, View root, int localFieldCount,
            LinearLayout titleLayout, TextView audiobooksCount,
            LinearLayout subtitleLayout, TextView freeBooksCount,
            AppCompatImageView drawable1, AppCompatImageView drawable2, AppCompatImageView drawable3, AppCompatImageView drawable4,
            LinearLayout podcastContainer, TextView podcastCount, View podcastDivider,
            TextView podcastsPromotionLabel, LinearLayout syncedBooksContainer, TextView syncedBooksCount, View syncedBooksDivider) {
        // The superclass must receive the binding component, root view and observed-field count
        // before the view references are stored, because it sets up the root that the layout's
        // views belong to.
        super(bindingComponent, root, localFieldCount);
        this.titleLayout = titleLayout;
        this.audiobooksCount = audiobooksCount;
        this.subtitleLayout = subtitleLayout;
        this.freeBooksCount = freeBooksCount;
        this.podcastContainer = podcastContainer;
        this.podcastCount = podcastCount;
        this.podcastDivider = podcastDivider;
        this.podcastsPromotionLabel = podcastsPromotionLabel;
        this.syncedBooksContainer = syncedBooksContainer;
        this.syncedBooksCount = syncedBooksCount;
        this.syncedBooksDivider = syncedBooksDivider;
    }

    /**
     * Callers that have no custom binding component use this overload; it passes DataBindingUtil's
     * default component, which may be null if none was registered.
     */
    public static CatalogItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CatalogItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast works only because the binding registered for this layout extends this class; a
        // layout bound to any other class would throw ClassCastException here.
        return (CatalogItemHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.catalog_item_header, root, attachToRoot, bindingComponent);
    }

}
