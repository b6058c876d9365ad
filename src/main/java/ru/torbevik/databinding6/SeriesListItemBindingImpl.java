/*
 * Binds a card list item whose name, image and count views are found by id through mapBindings and
 * handed to the base class. The dirty flag only records that a rebind was requested: invalidateAll
 * sets it, executeBindings clears it, and hasPendingBindings reports it, all under the instance
 * lock.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.joooonho.SelectableRoundedImageView;

import ru.torbevik.R;

/**
 * This layout has no variables or observed fields. Binding only clears the pending flag, and the
 * views are filled from outside.
 */
public class SeriesListItemBindingImpl extends SeriesListItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Holds the root card, read from slot 0. Its tag is cleared once it has been mapped.
     */
    private final CardView mCardRoot;
    // Non-zero while a rebind is pending
    private long mDirtyFlags;

    static {
        // The numbers are slots in the array returned by mapBindings, and the constructor reads
        // the views from those same indices. Slot 0 is the root card.
        sViewsWithIds.put(R.id.series_name, 1);
        sViewsWithIds.put(R.id.series_image, 2);
        sViewsWithIds.put(R.id.series_count, 3);
    }

    public SeriesListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A count of 4 covers slots 0 to 3. It must exceed the highest index in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }


    /**
     * Reports every variable id as set and stores nothing, because the layout declares no
     * variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There is nothing observable, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flags are cleared, because no expressions are bound.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Reads under the same lock that invalidateAll and executeBindings use, so the answer matches
     * the last completed write.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    private SeriesListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base in the order 3, 2, 1, that is count, image and name. The casts must
        // agree with the view types in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0, (TextView) bindings[3], (SelectableRoundedImageView) bindings[2], (TextView) bindings[1]);
        // The -1 start value is overwritten by invalidateAll a few lines below, which leaves
        // exactly 1.
        this.mDirtyFlags = -1;
        this.mCardRoot = (CardView) bindings[0];
        this.mCardRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
