/*
 * Fills the dashboard container binding from the layout. mapBindings walks the view tree into a
 * six-slot array, with the root at slot 0 and the five mapped ids at slots 1 to 5. The private
 * constructor casts each slot into the base constructor's parameter order, then claims the root
 * and calls invalidateAll. With no variables or observed fields, the dirty flag only tracks
 * whether a rebind pass is still due.
 */
package ru.torbevik.databinding6;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;

public class FragmentDashboardContainerBindingImpl extends FragmentDashboardContainerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The mapping is id to slot index. view_pager is given slot 4 and tabs slot 5, which is why
     * the constructor reads them in that crossed order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
        sViewsWithIds.put(R.id.tabs, 5);
    }
    public FragmentDashboardContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus five ids. The count must match the largest index plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes views in its parameter order. The slot indices are
        // deliberately out of sequence, for example tabs comes from bindings[5] and viewPager from
        // bindings[4].
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
        );
        // Clears the root's layout tag before setRootTag claims the root for this binding.
        this.coordinator.setTag(null);
        // setRootTag must follow the tag clearing above, and invalidateAll comes last so that the
        // first scheduled pass runs on a fully built binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resetting to 0x1 forces a full rebind on the next pass.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so repeated
        // invalidations before the next pass collapse into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // The switch has no cases because nothing in this layout is observed, so any field change
        // report is declined with false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables to bind, executing only clears the dirty bits.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
