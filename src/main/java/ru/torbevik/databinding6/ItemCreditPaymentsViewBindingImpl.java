/*
 * Builds the credit payment row binding. Construction maps the root ConstraintLayout and four
 * id-mapped views into slots, passes them to the base type in the order it expects, and requests
 * one rebind. That rebind only clears the flag, and later passes happen only after invalidateAll.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;

/**
 * Binding for the rent info item. It has no variables or observed fields, so its one dirty bit
 * only tracks whether the initial pass has run.
 */
public class ItemCreditPaymentsViewBindingImpl extends ItemCreditPaymentsViewBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Filled by the static block at the end of the class. Static initialization completes before
     * any constructor reads it.
     */
    private static final SparseIntArray sViewsWithIds;

    private long dirtyFlags;

    /**
     * Slot 0, the root of the layout.
     */
    private final ConstraintLayout rootLayout;

    public ItemCreditPaymentsViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots cover bindings[0] for the root and indices 1 to 4 filled from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, sViewsWithIds));
    }

    private ItemCreditPaymentsViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is the arrow image. Slots 3, 2 and 1 go to the date, book name and active-state
        // fields in that order, matching the id map below. A field count of 0 means nothing is
        // observed.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        // Everything is marked pending until invalidateAll narrows it to bit 1.
        this.dirtyFlags = -1L;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Its tag is cleared once mapBindings has used it to find the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Returns true for every id and keeps nothing.
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered as observable, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to apply. Clearing the flags is all a rebind needs, so
        // hasPendingBindings turns false.
        synchronized (this) {
            this.dirtyFlags = 0L;
            return;
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // These indexes are the ones the private constructor reads. Changing one without the
        // matching cast would hand the wrong view to a field.
        sparseIntArray.put(R.id.payment_rent_info_is_active, 1);
        sparseIntArray.put(R.id.payment_rent_info_book_name, 2);
        sparseIntArray.put(R.id.date_with_credits, 3);
        sparseIntArray.put(R.id.arrow, 4);
    }
}
