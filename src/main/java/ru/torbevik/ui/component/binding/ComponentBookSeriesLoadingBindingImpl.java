/*
 * Creates the series placeholder binding. The public constructor asks mapBindings for four slots:
 * the shimmer root at 0 and the photo, name and count at 1 to 3. The private constructor casts
 * them, clears the root tag, attaches this binding to the root and requests a rebind. The layout
 * has no variables and registers no fields, so its only binding state is mDirtyFlags, which is
 * non-zero after construction or invalidateAll and zero after executeBindings.
 */
package ru.torbevik.ui.component.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.torbevik.ui.component.ComponentIds;

/**
 * Placeholder binding with no variables; its rebind only resets state.
 */
public class ComponentBookSeriesLoadingBindingImpl extends ComponentBookSeriesLoadingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The photo, name and count are found by ID at slots 1 to 3 under the shimmer root at slot
        // 0.
        sViewsWithIds.put(ComponentIds.photoView, 1);
        sViewsWithIds.put(ComponentIds.nameView, 2);
        sViewsWithIds.put(ComponentIds.bookCountView, 3);
    }

    private final ShimmerFrameLayout shimmerRoot;
    /**
     * invalidateAll overwrites the starting -1 with 1 before the constructor returns. All access
     * locks on this binding.
     */
    private long mDirtyFlags = -1L;
    public ComponentBookSeriesLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ComponentBookSeriesLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (View) bindings[1]
        );
        this.shimmerRoot = (ShimmerFrameLayout) bindings[0];
        // Clears the plain tag on the shimmer root, and setRootTag then records this binding on
        // the root.
        this.shimmerRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Single "rebind all" bit; nothing else can become dirty.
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
        // No fields are observed, since 0 is passed as the local field count, so there is nothing
        // to rebind for.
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
        // Clears the flags so the pending check stops reporting work.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

}
