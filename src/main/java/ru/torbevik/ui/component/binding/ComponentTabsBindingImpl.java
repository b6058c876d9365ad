/*
 * Implements the tabs binding, which maps a single view. The public constructor asks mapBindings
 * for one slot and gives no ID map. The private constructor passes that slot to the base as
 * rootLayout, clears its plain tag, attaches the binding and calls invalidateAll. With no
 * variables, mDirtyFlags is the whole state: 1 after invalidateAll and 0 after executeBindings,
 * and hasPendingBindings reports whether it is non-zero.
 */
package ru.torbevik.ui.component.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ComponentTabsBindingImpl extends ComponentTabsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by ID; the root is the only slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public ComponentTabsBindingImpl(
            @NonNull DataBindingComponent bindingComponent, @NonNull View root
    ) {
        // One slot. Index 0 holds the root, and the constructor casts it to LinearLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with 1 under the lock, then requests a pass that will run
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * This layout has no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Nothing is observed, since the base was given zero local fields.
        return false;
    }

    private ComponentTabsBindingImpl(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,
            @Nullable Object[] bindings
    ) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0]);
        // The field is assigned by the superclass constructor, so it is already set here.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty so the first pass runs once construction is complete.
        invalidateAll();
    }
}
