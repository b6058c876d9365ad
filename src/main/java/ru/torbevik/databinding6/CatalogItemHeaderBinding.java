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

/**
 * Holds the views of the catalog_item_header layout. The four drawable image views are accepted by
 * the constructor but not kept as fields.
 */
public abstract class CatalogItemHeaderBinding extends ViewDataBinding {

    public final LinearLayout titleLayout;

    public final TextView titleText;
    public final LinearLayout subtitleLayout;

    public final TextView subtitleText;
    public final LinearLayout extraLayout;

    public final TextView extraText;

    public final View divider;

    public final TextView countText;
    public final LinearLayout rightLayout;

    public final TextView rightText;

    public final View bottomDivider;

    /**
     * The view arguments must come in the order the subclass casts its bindings array.
     */
    protected CatalogItemHeaderBinding(
            Object bindingComponent, View root, int localFieldCount,
            LinearLayout titleLayout, TextView titleText,
            LinearLayout subtitleLayout, TextView subtitleText,
            AppCompatImageView drawable1, AppCompatImageView drawable2, AppCompatImageView drawable3, AppCompatImageView drawable4,
            LinearLayout extraLayout, TextView extraText, View divider,
            TextView countText, LinearLayout rightLayout, TextView rightText, View bottomDivider) {
        super(bindingComponent, root, localFieldCount);
        this.titleLayout = titleLayout;
        this.titleText = titleText;
        this.subtitleLayout = subtitleLayout;
        this.subtitleText = subtitleText;
        this.extraLayout = extraLayout;
        this.extraText = extraText;
        this.divider = divider;
        this.countText = countText;
        this.rightLayout = rightLayout;
        this.rightText = rightText;
        this.bottomDivider = bottomDivider;
    }

    public static CatalogItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CatalogItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The root and attachToRoot arguments have the same meaning as in LayoutInflater.inflate.
        return (CatalogItemHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.catalog_item_header, root, attachToRoot, bindingComponent);
    }

}
