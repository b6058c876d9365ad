/*
 * Binds the rent-success layout to a PaymentRentSuccessViewModel. Two LiveData,
 * getShouldShowCredits and getCreditCount, are kept registered in local slots 0 and 1, and their
 * values are pushed into creditCountView as visibility and count. setViewModel, invalidateAll and
 * the LiveData callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock and redoes only the work whose mask they hit: 0xd for
 * visibility, 0xe for the count.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ru.torbevik.R;
import ru.torbevik.rent.payonline.PaymentRentSuccessViewModel;
import ru.torbevik.ui.common.ViewVisibilityKt;
import ru.torbevik.ui.views.CreditCountView;

/**
 * Shows creditCountView only while viewModel.getRented() is true, and feeds it
 * viewModel.getCreditCount().
 */
public class FragmentPaymentRentSuccessBindingImpl extends FragmentPaymentRentSuccessBinding
 {

    // views
    private final FrameLayout rootLayout;
    /**
     * Found by tag at slot 1; it is the only view whose state executeBindings writes.
     */
    private final CreditCountView creditCountView;
    // values
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; these views are only
     * handed to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id views take slots 2 to 4; slot 0 is the root and slot 1 the credit view, which is
        // found by tag, not by id.
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.rented_subtitle, 3);
        sViewsWithIds.put(R.id.rent_lets_read, 4);
    }
    public FragmentPaymentRentSuccessBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: root, credit view and the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Runs after mapBindings has filled the array; the casts assume slot 2 is the image view, 3
     * the text view and 4 the button, as the id table places them.
     */
    private FragmentPaymentRentSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: slot 0 rented, slot 1 credit count.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The tags used to locate the bound views are cleared once they are mapped.
        this.rootLayout.setTag(null);
        this.creditCountView = (ru.torbevik.ui.views.CreditCountView) bindings[1];
        this.creditCountView.setTag(null);
        setRootTag(root);
        // The first pass then runs even with no model: visibility reads false, so creditCountView
        // is gone, and its count is set to 0.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit included in both masks 0xd and 0xe.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a pass clears the flags, and again after any
            // setViewModel or LiveData change.
            return mDirtyFlags != 0x0L;
        }
    }

    /**
     * fieldId 0 means the LiveData value itself changed; any other id leaves the flags alone and
     * returns false, so no rebind is requested.
     */
    private boolean onChangeCreditCountData(LiveData<Integer> ViewModelCreditCountData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x2: credit count changed, only setCreditCount reruns.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRentedData(LiveData<Boolean> ViewModelRentedData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1: rented changed, only visibility reruns.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false and leaves the model as it is.
        if (ru.torbevik.BR.viewModel == variableId) {
            setViewModel((PaymentRentSuccessViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 holds
        // getShouldShowCredits and 1 holds getCreditCount. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRentedData((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeCreditCountData((LiveData<Integer>) object, fieldId);
        }
        return false;
    }


    @Override
    public void setViewModel(PaymentRentSuccessViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4: new model, both LiveData are re-read and re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }




    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so later changes trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean RentedDataGetValueInt = false;

        // Read once into a local so the whole pass uses one model even if setViewModel runs
        // meanwhile.
        PaymentRentSuccessViewModel viewModel = this.viewModel;
        LiveData<Boolean> viewModelRentedData = null;
        java.lang.Boolean viewModelRentedDataGetValue = null;
        int creditCountDataGetValueInt = 0;
        LiveData<Integer> viewModelCreditCountData = null;
        java.lang.Integer viewModelCreditCountDataGetValue = null;


        // Example: a count change sets only 0x2, and 0x2 & 0xd is 0, so this block is skipped and
        // the visibility keeps its last value. A new model sets 0x4, and 0x4 & 0xd is 4, so the
        // block runs.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getRented()
                    viewModelRentedData = viewModel.getShouldShowCredits();
                }
                // Registering null unhooks the previous model's LiveData.
                updateLiveDataRegistration(0, viewModelRentedData);


                // With no model or no value yet, the Boolean stays null and safeUnbox turns it
                // into false.
                if (viewModelRentedData != null) {
                    // read viewModel.getRented().getValue()
                    viewModelRentedDataGetValue = viewModelRentedData.getValue();
                }


                // read viewModel.getRented().getValue().booleanValue()
                RentedDataGetValueInt = ViewDataBinding.safeUnbox(viewModelRentedDataGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getCreditCount()
                    viewModelCreditCountData = viewModel.getCreditCount();
                }
                updateLiveDataRegistration(1, viewModelCreditCountData);


                // A null Integer unboxes to 0, which is what setCreditCount receives when there is
                // no model or no value yet.
                if (viewModelCreditCountData != null) {
                    // read viewModel.getCreditCount().getValue()
                    viewModelCreditCountDataGetValue = viewModelCreditCountData.getValue();
                }


                // read viewModel.getCreditCount().getValue().intValue()
                creditCountDataGetValueInt = ViewDataBinding.safeUnbox(viewModelCreditCountDataGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // Shown when rented is true, gone otherwise.
            ViewVisibilityKt.visibleOrGoneIf(this.creditCountView, RentedDataGetValueInt);
        }
        // Independent of the visibility update above; 0xe & 0x1 is 0, so a visibility change never
        // resets the count.
        if ((dirtyFlags & 0xeL) != 0) {

            this.creditCountView.setCreditCount(creditCountDataGetValueInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
