/*
 * Binds the fragment_gift layout, which has no variables or binding expressions. The constructor
 * locates the nine id'd views plus the root in one pass through ViewDataBinding.mapBindings, using
 * sViewsWithIds for the slot of each. It then tags the root with this binding and marks everything
 * dirty. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the
 * object's lock. The rebind that invalidateAll requests only clears the flag again.
 */
package ru.torbevik.gift.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.gift.GiftLayoutIds;

/**
 * ViewDataBinder implementation for fragment_gift layout.
 */
public class FragmentGiftBindingImpl extends FragmentGiftBinding {

    /**
     * null means the layout includes no other layouts, so mapBindings looks up no included
     * bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array mapBindings fills. Slot 0 is left for the root,
     * so ids use 1 to 9.
     */
    private static final SparseIntArray sViewsWithIds;

    static {

    sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(GiftLayoutIds.toolbarView, 1);
      sViewsWithIds.put(GiftLayoutIds.mybook_logo_icon, 2);
      sViewsWithIds.put(GiftLayoutIds.contentPanel, 3);
      sViewsWithIds.put(GiftLayoutIds.gift_owl_icon, 4);
      sViewsWithIds.put(GiftLayoutIds.gift_for_you_text, 5);
      sViewsWithIds.put(GiftLayoutIds.title_text, 6);
      sViewsWithIds.put(GiftLayoutIds.activate_text, 7);
      sViewsWithIds.put(GiftLayoutIds.activate_button, 8);
      sViewsWithIds.put(GiftLayoutIds.license_subscription_info, 9);
    }

    private final ConstraintLayout mboundView0;

    // Non-zero while bindings are pending.
    private long mDirtyFlags = -1;

    public FragmentGiftBindingImpl(DataBindingComponent bindingComponent, View view) {
      // 10 slots are the root plus the nine ids in sViewsWithIds. Raising that number without a
      // matching entry would leave a null slot.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private FragmentGiftBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast reads the slot sViewsWithIds gave that id. For example, bindings[8] is the
        // activate_button view passed as activateButton; a renumbered map must be mirrored here.
        super(bindingComponent, view, 
              0
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Slot 0 always holds the root view, so it is a ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag, which the mapper compared against
        // "layout/fragment_gift_0", once the views are found.
        this.mboundView0.setTag(null);

        // Stores this binding on the root view so the data binding library can return it later for
        // the same view.
        setRootTag(view);
        // Starts with everything dirty, so hasPendingBindings is true until the first
        // executeBindings runs.
        invalidateAll();
    }

    // Invalidate all binding expressions.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout has nothing else to track; any non-zero
                // value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; the library schedules executeBindings for later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock makes this read see the latest write from invalidateAll or executeBindings on
        // another thread.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }

    /**
     * Returning false tells the caller that variableId is not handled, whatever the value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
