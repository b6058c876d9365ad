/*
 * Binds one payment method row from a PaymentMethodModel. setViewModel stores the model and sets
 * bit 0x4. Changes to the getSelected LiveData (slot 0) and the getDiscountApplicable LiveData
 * (slot 1) arrive through onFieldChange as bits 0x1 and 0x2. executeBindings takes and clears the
 * flags under the lock, then reruns only the steps whose masks match: radio state, background
 * drawable and icon content description. The radio button is two-way, because checkedListener
 * writes its state back into the getSelected LiveData, which in turn comes back as a 0x1 change.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ru.torbevik.R;
import ru.torbevik.net.model.Wallet;
import ru.torbevik.ui.payment.PaymentMethodModel;

/**
 * Binds the payment method row: radio state two-way to model.getChecked(), background from
 * model.getDiscount(), icon description from model.getMethod().
 */
public class PaymentMethodSelectorItemBindingImpl extends PaymentMethodSelectorItemBinding
 {

    /**
     * Null tables tell mapBindings there are no included layouts, so all three views are found by
     * their tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        // Attached by setListeners in executeBindings. It writes with setValue, which LiveData
        // accepts only on the main thread, so it relies on check changes arriving there.
        @Override
        public void onChange() {
            // Writes the radio button state back into model.getChecked()
            boolean modelCheckedData = radioButton.isChecked();
            // model
            PaymentMethodModel viewModel = mViewModel;
            // model != null
            boolean viewModelJavaLangObjectNull = false;
            // model.getChecked()
            MutableLiveData<Boolean> viewModelCheckedData = null;
            // model.getChecked() != null
            boolean viewModelCheckedDataJavaLangObjectNull = false;

            // The inverse listener may fire with no model or no checked LiveData; the new state is
            // then dropped, not stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // This is the same LiveData that executeBindings registers in slot 0, so writing
                // to it comes back through onChangeCheckedData as bit 0x1 and schedules a rebind
                // of the radio state.
                viewModelCheckedData = viewModel.getSelected();

                viewModelCheckedDataJavaLangObjectNull = (viewModelCheckedData) != (null);
                if (viewModelCheckedDataJavaLangObjectNull) {




                    // Example: the user taps an unchecked row, isChecked() is true and true is
                    // stored. The rebind then calls setChecked(true) on a button that is already
                    // checked.
                    viewModelCheckedData.setValue(((boolean) (modelCheckedData)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final ConstraintLayout rootLayout;

    public PaymentMethodSelectorItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three views are mapped: root at 0, radio at 1, icon at 2; no ids are looked up by table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PaymentMethodSelectorItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: slot 0 is the checked LiveData, slot 1 the discount
        // LiveData.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.RadioButton) bindings[1]
            );
        this.checkIcon.setTag(null);
        // The root view is not a field of the base class, so this class keeps its own reference in
        // order to set its background.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.radioButton.setTag(null);
        setRootTag(root);
        // Schedules the first bind with the full-rebind bit set, so all four steps, including
        // listener setup, run once.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit; it also sets 0x4 paths because the masks 0xd, 0xe
                // and 0xc all include 0x8.
                mDirtyFlags = 0x8L;
        }
        // requestRebind only schedules a pass. Values reach the views when executeBindings runs
        // later.
        requestRebind();
    }

    /**
     * fieldId 0 is the id a LiveData value change is reported with. Any other id is ignored and
     * reported as no change.
     */
    private boolean onChangeDiscountData(LiveData<Boolean> ViewModelDiscountData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x2 marks the discount value dirty; only the background step (mask
                        // 0xe) reruns.
                        mDirtyFlags |= 0x2L;
                }
                // Returning true tells the base class that the change needs a rebind.
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern as the discount handler, but for the selected LiveData registered in slot 0.
     */
    private boolean onChangeCheckedData(MutableLiveData<Boolean> ViewModelCheckedData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 marks the checked value dirty; only the radio state (mask 0xd)
                        // reruns.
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
        // Only the viewModel variable is known, and any other id returns false. A value of another
        // type fails at the cast with a ClassCastException.
        if (ru.torbevik.BR.viewModel == variableId) {
            setViewModel((PaymentMethodModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateLiveDataRegistration in executeBindings;
        // other ids report no change.
        switch (localFieldId) {
            case 0 :
                // The casts match the types registered in executeBindings: slot 0 holds a
                // MutableLiveData and slot 1 a LiveData.
                return onChangeCheckedData((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeDiscountData((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }


    @Override
    public void setViewModel(PaymentMethodModel ViewModel) {
        // The model is stored outside the lock. executeBindings copies mViewModel into a local at
        // the start of its pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 means the model itself changed, so every model-derived step (masks 0xd, 0xe,
            // 0xc) reruns.
            mDirtyFlags |= 0x4L;
        }
        // Property-change listeners of this binding are told before the rebind is scheduled.
        notifyPropertyChanged(10);
        super.requestRebind();
    }




    @Override
    protected void executeBindings() {
        // Taking a local snapshot lets the masks below be tested and extended without touching the
        // shared field.
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock so changes arriving during binding
            // schedule a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as false, 0 and null, and these are the values bound when the model or one
        // of its LiveData is null.
        boolean CheckedDataGetValueInt = false;
        android.graphics.drawable.Drawable ContextGetDrawableContext = null;
        int CheckedDataGetValueBgRadioDiscountCheckedBgRadioButton = 0;
        java.lang.String NameString = null;
        boolean CheckedDataGetValueInt3Select = false;
        Wallet.Method ModelIconMethod = null;
        boolean boolJavaLangObjectNull = false;

        PaymentMethodModel viewModel = mViewModel;
        MutableLiveData<Boolean> viewModelCheckedData = null;
        java.lang.Boolean viewModelCheckedDataGetValue = null;
        LiveData<Boolean> viewModelDiscountData = null;
        java.lang.Boolean viewModelDiscountDataGetValue = null;


        // 0xd = checked (0x1) | model (0x4) | all (0x8).
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read model.getChecked()
                    viewModelCheckedData = viewModel.getSelected();
                }
                // Registering even a null LiveData drops the observer on a previous model's data.
                updateLiveDataRegistration(0, viewModelCheckedData);


                // A LiveData with no value yet gives null, which safeUnbox turns into false, so
                // the radio ends up unchecked.
                if (viewModelCheckedData != null) {
                    // read model.getChecked().getValue()
                    viewModelCheckedDataGetValue = viewModelCheckedData.getValue();
                }


                // read model.getChecked().getValue().booleanValue()
                CheckedDataGetValueInt = ViewDataBinding.safeUnbox(viewModelCheckedDataGetValue);
        }
        // 0xe = discount (0x2) | model (0x4) | all (0x8).
        if ((dirtyFlags & 0xeL) != 0) {

                // A null model leaves the discount LiveData null and its value false.
                if (viewModel != null) {
                    // read model.getDiscount()
                    viewModelDiscountData = viewModel.getDiscountApplicable();
                }
                // Slot 1 here matches case 1 in onFieldChange, so changes to the discount value
                // set bit 0x2.
                updateLiveDataRegistration(1, viewModelDiscountData);


                if (viewModelDiscountData != null) {
                    // read model.getDiscount().getValue()
                    viewModelDiscountDataGetValue = viewModelDiscountData.getValue();
                }


                // read model.getDiscount().getValue().booleanValue()
                CheckedDataGetValueInt3Select = ViewDataBinding.safeUnbox(viewModelDiscountDataGetValue);
            // Bits 0x10 and 0x20 record which drawable branch was taken; nothing later reads them.
            if((dirtyFlags & 0xeL) != 0) {
                if(CheckedDataGetValueInt3Select) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read model.getDiscount().getValue().booleanValue() ? @drawable/bg_radio_discount : @drawable/bg_radio_button
                CheckedDataGetValueBgRadioDiscountCheckedBgRadioButton = ((CheckedDataGetValueInt3Select) ? (R.drawable.bg_radio_discount) : (R.drawable.bg_radio_button));
                // A null or false discount value unboxes to false and selects bg_radio_button.
                ContextGetDrawableContext = AppCompatResources.getDrawable(rootLayout.getContext(), CheckedDataGetValueBgRadioDiscountCheckedBgRadioButton);
        }
        // 0xc = model (0x4) | all (0x8); getMethod is not LiveData, so only a model swap refreshes
        // it.
        if ((dirtyFlags & 0xcL) != 0) {

                // getMethod is a plain getter with no observer, so it is read only on a model
                // change or a full rebind.
                if (viewModel != null) {
                    // read model.getMethod()
                    ModelIconMethod = viewModel.getMethod();
                }


                // read model.getMethod() != null
                boolJavaLangObjectNull = (ModelIconMethod) != (null);


                // read model.getMethod() != null ? model.getMethod().name() : null
                NameString = ((boolJavaLangObjectNull) ? (ModelIconMethod.name()) : (null));
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // content descriptions need API 4

            if (getBuildSdkInt() >= 4) {
                // A null method gives a null content description.
                this.checkIcon.setContentDescription(NameString);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Any bit in 0xe runs this, a model swap included, so the drawable is fetched again
            // even when the discount value has not changed.
            ViewBindingAdapter.setBackground(this.rootLayout, ContextGetDrawableContext);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The adapter's setChecked changes the button only when its state differs, which ends
            // the loop started by checkedListener writing back.
            CompoundButtonBindingAdapter.setChecked(this.radioButton, CheckedDataGetValueInt);
        }
        // The listener is attached only on a full rebind, since it reads mViewModel each time it
        // fires.
        if ((dirtyFlags & 0x8L) != 0) {

            // A null first argument means no plain change listener is attached, so only
            // checkedListener is told of check changes.
            CompoundButtonBindingAdapter.setListeners(this.radioButton, null, checkedListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial all-ones value counts as pending, so a new binding reports work until
            // its first pass.
            return mDirtyFlags != 0x0L;
        }
    }

}
