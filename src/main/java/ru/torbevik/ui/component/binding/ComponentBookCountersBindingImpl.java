/*
 * Implements the counter row binding, which has no variables. The public constructor lets
 * mapBindings fill a three-slot array: the root at 0 and the text and audio counters at 1 and 2.
 * The private constructor forwards them to the base, clears the root's tag, attaches this binding
 * to the root and marks it dirty. After that, mDirtyFlags switches between 1 from invalidateAll
 * and 0 from executeBindings, and hasPendingBindings reports which.
 */
package ru.torbevik.ui.component.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import ru.torbevik.ui.component.ComponentIds;

public class ComponentBookCountersBindingImpl extends ComponentBookCountersBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The counters are looked up by ID at slots 1 and 2; the root takes slot 0.
        sViewsWithIds.put(ComponentIds.textBookCounter, 1);
        sViewsWithIds.put(ComponentIds.audioBookCounter, 2);
    }

    /**
     * Left at -1 only until the constructor's invalidateAll sets it to 1. It is accessed only
     * under this binding's lock.
     */
    private long mDirtyFlags = -1L;
    public ComponentBookCountersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ComponentBookCountersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: audioBookCounter is slot 2, root is slot
        // 0 and textBookCounter is slot 1.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[1]
        );
        // Clears the root's binding tag after collection; the counters were found by ID and keep
        // their tags.
        super.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Zero local fields are registered, so there is never a field change to act on.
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
        // No variables, so a rebind only resets the dirty flags.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

}
