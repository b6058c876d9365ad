/*
 * Abstract binding for one filter-group row. inflate builds the row from the item_filter_type
 * layout through the framework inflater, the subclass fills the three final view fields, and
 * setFilterGroup hands it the group to show. getFilterGroup returns the last group stored.
 */
package ru.torbevik.feature.filters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.filter.databinding.LayoutIds;
import ru.torbevik.feature.filters.domain.model.FilterGroup;

/**
 * A list row that shows a filter group's name and count inside a FrameLayout container.
 */
public abstract class ItemFilterTypeBinding extends ViewDataBinding {
    // views
    public final TextView nameView;
    public final TextView countView;
    public final FrameLayout container;
    // data
    protected FilterGroup mFilterGroup;

    /**
     * The fields are final and set once from the views that the Impl pulls out of its bindings
     * array.
     */
    protected ItemFilterTypeBinding(Object bindingComponent, View root, int localFieldCount
            , TextView nameView
            , TextView countView
            , FrameLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
        this.countView = countView;
        this.container = container;
    }

    /**
     * Uses the default binding component.
     */
    public static ItemFilterTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFilterTypeBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast relies on the item_filter_type layout producing an ItemFilterTypeBinding; the
        // component argument is passed on unchanged.
        return (ItemFilterTypeBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_filter_type, root, attachToRoot, bindingComponent);
    }

    /**
     * Null until setFilterGroup has been called.
     */
    public FilterGroup getFilterGroup() {
        return mFilterGroup;
    }

    /**
     * Implementations bind the group on the next pass.
     */
    public abstract void setFilterGroup(FilterGroup filterGroup);
}
