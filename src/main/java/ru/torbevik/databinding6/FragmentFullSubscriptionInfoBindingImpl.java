/*
 * Fills the full subscription info binding from its layout. A four-slot array from mapBindings
 * holds the CoordinatorLayout root at slot 0 and three mapped views. The constructor passes the
 * three views up and keeps the root privately. setVariable routes the subscriptionInfo id to
 * setSubscriptionInfo and rejects others, while the dirty flag only tracks whether the first pass
 * has run, since nothing is observed and executeBindings writes no view.
 */
package ru.torbevik.databinding6;

import android.view.View;

import ru.torbevik.R;

public class FragmentFullSubscriptionInfoBindingImpl extends FragmentFullSubscriptionInfoBinding {

    /**
     * This layout has no include tags.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slot indices; toolbar takes slot 2 and subscriptionInfoView
     * slot 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.subscriptionInfoView, 3);
    }
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    public FragmentFullSubscriptionInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus three ids.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 3 is passed before slot 2 because the base constructor takes the text view before the
     * toolbar.
     */
    private FragmentFullSubscriptionInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
        // The root is held privately because the base class keeps no field for it.
        this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's layout tag before setRootTag claims the root for this binding.
        this.coordinator.setTag(null);
        // setRootTag runs only after the tag is cleared, and invalidateAll runs last so the
        // scheduled pass sees the finished binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2 rather than 0x1. Either way, any nonzero value marks the binding as
                // pending.
                mDirtyFlags = 0x2L;
        }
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
        // Only BR.subscriptionInfo is accepted. Any other id returns false so the caller can tell
        // that this binding does not own that variable. A value of the wrong type for this id
        // would throw ClassCastException at the cast.
        if (ru.torbevik.BR.subscriptionInfo == variableId) {
            setSubscriptionInfo((ru.torbevik.ui.payment.about.SubscriptionAboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no cases because the layout observes no fields, so every change report is
        // declined.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing every bit means hasPendingBindings returns false until the next
            // invalidation.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void setSubscriptionInfo(ru.torbevik.ui.payment.about.SubscriptionAboutViewModel subscriptionInfo) {
    }
}
