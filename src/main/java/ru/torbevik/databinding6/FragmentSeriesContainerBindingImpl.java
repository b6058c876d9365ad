/*
 * Concrete binding for the series container layout. The public constructor maps the root's tree
 * into a three-slot array. The private constructor passes the inner container and status views up,
 * keeps the root FrameLayout itself in container2, then tags the root and schedules a first
 * rebind. With no variables or observed fields, the dirty flag only goes from 0x1 after
 * invalidateAll to zero after executeBindings, and hasPendingBindings just tests it.
 */
package ru.torbevik.databinding6;

import android.view.View;

import ru.torbevik.R;

public class FragmentSeriesContainerBindingImpl extends FragmentSeriesContainerBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root FrameLayout. The inner container takes slot 1, and status takes slot
        // 2.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.status, 2);
    }
    /**
     * Kept apart from the inherited container field, which holds the inner view from bindings[1].
     */
    private final android.widget.FrameLayout container2;
    public FragmentSeriesContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus two ids.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentSeriesContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (ru.torbevik.ui.views.StatusView) bindings[2]
        );
        this.container2 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag before setRootTag claims the root for this binding.
        this.container2.setTag(null);
        setRootTag(root);
        // Schedules the first rebind once all fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit is enough, since this layout has no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock that invalidateAll and executeBindings also use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so every change report is ignored and false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing is all the work here, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
