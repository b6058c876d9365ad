/*
 * Builds the author placeholder binding in two steps. The public constructor has mapBindings
 * collect the root and three ID-mapped children into a four-slot array, and the private one casts
 * the slots, tags the root and marks the binding dirty. With no variables or observed fields, the
 * only state is mDirtyFlags: invalidateAll sets it to 1, executeBindings sets it back to 0, and
 * hasPendingBindings reports whether it is non-zero.
 */
package ru.torbevik.ui.component.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.torbevik.ui.component.ComponentIds;

/**
 * The placeholder has no variables, so binding only clears the dirty state.
 */
public class ComponentAuthorLoadingBindingImpl extends ComponentAuthorLoadingBinding {

    /**
     * Null because the layout includes no other bound layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // All three children are found by ID, at slots 1 to 3; slot 0 is the shimmer root.
        sViewsWithIds.put(ComponentIds.photoView, 1);
        sViewsWithIds.put(ComponentIds.nameView, 2);
        sViewsWithIds.put(ComponentIds.bookCountView, 3);
    }

    private final ShimmerFrameLayout shimmerRoot;
    /**
     * Starts at -1, but invalidateAll at the end of construction sets it to 1. Every read or write
     * holds this binding's lock.
     */
    private long mDirtyFlags = -1L;
    public ComponentAuthorLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ComponentAuthorLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (View) bindings[1]
        );
        this.shimmerRoot = (ShimmerFrameLayout) bindings[0];
        this.shimmerRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the "rebind all" bit exists here, since there is no variable to mark.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) { return true; }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
        // Nothing to bind; clearing the flags makes the pending check report false afterwards.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

}
