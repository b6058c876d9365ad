/*
 * Fills in the payment error binding. The constructor maps the inflated views into a six-slot
 * array and passes them to the base class, and setItem records the model and flags it dirty.
 * executeBindings, run later through the rebind request, copies the model's title and body into
 * the two text views. The long bitmask mDirtyFlags, guarded by synchronizing on this, records what
 * changed between a change and the next bind, and any nonzero value counts as a pending bind.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;

/**
 * Implementation bound to the PaymentFailedFragment.Model item. It observes no LiveData, so the
 * field count is 0.
 */
public class FragmentPaymentMethodErrorBindingImpl extends FragmentPaymentMethodErrorBinding  {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The constructor casts slot 3 to Toolbar, slot 4 to ButtonView and slot 5 to ImageView,
        // so these numbers and those casts must change together.
        sViewsWithIds.put(R.id.toolbarView, 3);
        sViewsWithIds.put(R.id.actionButton, 4);
        sViewsWithIds.put(R.id.imageView, 5);
    }

    public FragmentPaymentMethodErrorBindingImpl(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // 6 slots cover indexes 0 to 5. The ids mapped here fill slots 3 to 5, and tagged views
        // fill 0 to 2.
        this(bindings, root, mapBindings(bindings, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentMethodErrorBindingImpl(DataBindingComponent bindings, View root, Object[] bindingComponents) {
        super(bindings, root, 0
            , (ru.torbevik.ui.component.ButtonView) bindingComponents[4]
            , (android.widget.TextView) bindingComponents[2]
            , (ru.torbevik.ui.component.ImageView) bindingComponents[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindingComponents[0]
            , (android.widget.TextView) bindingComponents[1]
            , (androidx.appcompat.widget.Toolbar) bindingComponents[3]
            );
        // These tags were only needed by mapBindings to place the views in slots 0 to 2, so they
        // are cleared once the views are held.
        this.titleText.setTag(null);
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        // Records this binding on the root view. invalidateAll then schedules the first bind, so
        // the texts are written even before any item is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) means a full invalidate. The mask 0x3 also covers a change of item.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value of the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the generated id of the paymentItem variable.
        if (10 == variableId) {
            // A value of another type throws ClassCastException here. Null is accepted and is
            // passed on to setItem.
            setItem((ru.torbevik.ui.payment.PaymentFailedFragment.Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ru.torbevik.ui.payment.PaymentFailedFragment.Model PaymentItem) {
        this.item = PaymentItem;
        synchronized(this) {
            // OR keeps any pending 0x2 bit, so an earlier invalidateAll is not lost when the item
            // changes before the bind runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a setItem that arrives after this point
            // sets 0x1 again and leads to a fresh bind instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String itemMessageTitle = null;
        ru.torbevik.ui.payment.PaymentFailedFragment.Model item = this.item;
        java.lang.String itemMessageBody = null;

        // Example: after setItem alone dirtyFlags is 0x1, and 0x1 & 0x3 is 1, so both strings are
        // read. After invalidateAll it is 0x2, and 0x2 & 0x3 is 2, so the same path runs.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves both strings null, which clears the two text views.
                if (item != null) {
                    // read item.messageTitle
                    itemMessageTitle = item.getMessageTitle();
                    // read item.messageBody
                    itemMessageBody = item.getMessageBody();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The titleText view receives the message body rendered as HTML, and subtitleText
            // receives the title as plain text.
            ru.torbevik.ui.common.TextViewKt.setHtml(this.titleText, itemMessageBody);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemMessageTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
