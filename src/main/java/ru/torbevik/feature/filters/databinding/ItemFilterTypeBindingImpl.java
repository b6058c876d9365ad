/*
 * Shows one FilterGroup in a row: its description goes to nameView and its position is passed to
 * countView.setText. setFilterGroup and invalidateAll each set a bit in a synchronized mask and
 * request a pass. executeBindings snapshots and clears the mask and, if either bit was set, reads
 * the group and updates both text views. No fields are observed, so changes inside the same
 * FilterGroup object reach the views only when setFilterGroup or invalidateAll is called again.
 */
package ru.torbevik.feature.filters.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ru.torbevik.filter.databinding.ViewTypes;
import ru.torbevik.feature.filters.domain.model.FilterGroup;

/**
 * Binds one FilterGroup to the row. It observes no LiveData, so only setFilterGroup and the
 * initial pass trigger updates.
 */
public class ItemFilterTypeBindingImpl extends ItemFilterTypeBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * No views are found by id; all three are found by tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows the mask to 0x2.
     */
    private long mDirtyFlags = -1L;
    public ItemFilterTypeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the container in slot 0, countView in slot 1, nameView in slot 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemFilterTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 0 matches F() always returning false.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (FrameLayout) bindings[0]
        );
        // Clears the mapping tags on all three views before attaching this binding to the root.
        this.nameView.setTag(null);
        this.countView.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int i_field) {
        // No field is ever registered, so every notification is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        FilterGroup filterGroup = this.mFilterGroup;
        // Bit 0x1 means a new group and bit 0x2 means the initial pass. Either one rebinds both
        // text views.
        long dirtyFlagsFilterGroup = dirtyFlags & 0x3L;
        String stringName = null;

        // With a null group, the name is null and the position stays 0.
        int position = 0;
        if (dirtyFlagsFilterGroup != 0) {
            if (filterGroup != null) {
                // Example: a group with position 3 and description "Genre" gives position 3 and
                // stringName "Genre"; a null group leaves 0 and null.
                position = filterGroup.getPosition();
                stringName = filterGroup.getFilterDescription();
            }
        }

        if (dirtyFlagsFilterGroup != 0) {
            TextViewBindingAdapter.setText(this.nameView, stringName);
            this.countView.setText(position);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial all-bits value with only the initial-pass bit.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setFilterGroup(FilterGroup FilterGroup) {
        this.mFilterGroup = FilterGroup;
        synchronized (this) {
            // Bit 0x1 makes the next pass read position and description again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ViewTypes.listType);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the filterGroup id is accepted; a value of another type makes the cast throw.
        if (ru.torbevik.feature.filters.BR.filterGroup == variableId) {
            setFilterGroup((ru.torbevik.feature.filters.domain.model.FilterGroup) variable);
            return true;
        }
        return false;
    }
}
