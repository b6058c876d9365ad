/*
 * Binds a PaymentSuccessViewModel to the credit count view of the payment screen. Setting the view
 * model marks bit 0x4 and requests a rebind. executeBindings then fetches the model's two LiveData
 * fields, registers this binding as their observer under local ids 0 and 1, and applies the
 * Boolean through visibleOrGoneIf and the String through setCreditCountText. When either LiveData
 * later emits, onFieldChange sets that field's own bit, and the pass that follows refreshes only
 * the matching view update. Every other view is only looked up and handed to the base class.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.ui.views.CreditCountView;

/**
 * Binding for the rebill payment screen. It reuses the success-screen base class, so the same view
 * model drives both layouts.
 */
public class LayoutPaymentSuccessBindingImpl extends LayoutPaymentSuccessBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 0 to 2 are not listed here: the root ScrollView, the container and the credit
        // count view are filled from the layout's binding tags, and the listed views fill slots 3
        // to 22.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.payment_image, 4);
        sViewsWithIds.put(R.id.payment_type, 5);
        sViewsWithIds.put(R.id.payment_till_date, 6);
        sViewsWithIds.put(R.id.warningMessagePanelView, 7);
        sViewsWithIds.put(R.id.warningMessageTextView, 8);
        sViewsWithIds.put(R.id.nextStepsInstructionTextView, 9);
        sViewsWithIds.put(R.id.payment_annotation_rebill, 10);
        sViewsWithIds.put(R.id.payment_attention_layout, 11);
        sViewsWithIds.put(R.id.payment_attention_image, 12);
        sViewsWithIds.put(R.id.payment_attention_text, 13);
        sViewsWithIds.put(R.id.payment_second_subscription_button, 14);
        sViewsWithIds.put(R.id.payment_lets_read, 15);
        sViewsWithIds.put(R.id.payment_layout_registration, 16);
        sViewsWithIds.put(R.id.payment_registration_btn, 17);
        sViewsWithIds.put(R.id.payment_email_layout, 18);
        sViewsWithIds.put(R.id.payment_email_til, 19);
        sViewsWithIds.put(R.id.payment_email_edit_text, 20);
        sViewsWithIds.put(R.id.payment_email_submit, 21);
        sViewsWithIds.put(R.id.payment_sub_note, 22);
    }
    // views
    @NonNull
    private final LinearLayout mRebillContainer;
    /**
     * This is the only view whose content this class sets, and both LiveData values end up here.
     */
    @NonNull
    private final CreditCountView mCreditCount;

    public LayoutPaymentSuccessBindingImpl(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // The 23 slots cover indexes 0 to 22. The largest index put into sViewsWithIds is 22, so
        // this count must grow whenever an id is added.
        this(bindings, root, mapBindings(bindings, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 3, 7, 8, 9 and 15 go to the toolbar, buttonsContainer, hint, headline and cancelButton
     * parameters. The base class does not store these, so those views can be reached only through
     * the layout itself.
     */
    private LayoutPaymentSuccessBindingImpl(DataBindingComponent bindings, View root, Object[] bindingComponents) {
        // The 2 is the number of observed LiveData fields, which are the local ids 0 and 1 used in
        // onFieldChange. Every view argument that follows must match the order of the base
        // constructor's parameters.
        super(bindings, root, 2
            , (android.widget.TextView) bindingComponents[9]
            , (android.widget.TextView) bindingComponents[10]
            , (android.widget.TextView) bindingComponents[12]
            , (androidx.cardview.widget.CardView) bindingComponents[11]
            , (android.widget.TextView) bindingComponents[13]
            , (com.google.android.material.textfield.TextInputEditText) bindingComponents[20]
            , (android.widget.LinearLayout) bindingComponents[18]
            , (android.widget.Button) bindingComponents[21]
            , (ru.torbevik.ui.views.TintableTextInputLayout) bindingComponents[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindingComponents[4]
            , (android.widget.LinearLayout) bindingComponents[16]
            , (android.widget.Button) bindingComponents[15]
            , (android.widget.Button) bindingComponents[17]
            , (android.widget.Button) bindingComponents[14]
            , (android.widget.TextView) bindingComponents[22]
            , (android.widget.ScrollView) bindingComponents[0]
            , (android.widget.TextView) bindingComponents[6]
            , (android.widget.TextView) bindingComponents[5]
            , (androidx.appcompat.widget.Toolbar) bindingComponents[3]
            , (android.widget.LinearLayout) bindingComponents[7]
            , (android.widget.TextView) bindingComponents[8]
            );
        this.mRebillContainer = (LinearLayout) bindingComponents[1];
        // Clearing the tag stops the binding's layout marker from showing through View.getTag once
        // the view is bound.
        this.mRebillContainer.setTag(null);
        // The layout must use a CreditCountView in slot 2, or this cast throws ClassCastException
        // during construction.
        this.mCreditCount = (CreditCountView) bindingComponents[2];
        this.mCreditCount.setTag(null);
        // scrollView is bindings[0], the root itself. Its tag is cleared here, and setRootTag
        // below then stores this binding on it.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings reads all values from the view
        // model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 (0x8) means "rebind everything". Each mask in executeBindings includes
                // it, so all branches run after an invalidate.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, counts as a pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the generated id of the successViewModel variable. Any other id is reported as not
        // set, so the caller can try another binding.
        if (13 == variableId) {
            // A value of the wrong type throws ClassCastException here. null is accepted and
            // clears the view model.
            setSuccessViewModel((ru.torbevik.ui.payment.PaymentSuccessViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSuccessViewModel(@Nullable ru.torbevik.ui.payment.PaymentSuccessViewModel SuccessViewModel) {
        this.successViewModel = SuccessViewModel;
        synchronized(this) {
            // Flag 2 (0x4) is part of both the 0xd and 0xe masks, so a new view model refreshes
            // both LiveData fields.
            mDirtyFlags |= 0x4L;
        }
        // 13 is the same generated id that setVariable accepts, and the notification goes to any
        // listeners registered for that property.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * object is the LiveData that changed and fieldId is the property id inside it; the local id
     * picks which handler decodes the change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the first argument passed to updateLiveDataRegistration: 0 is the
        // credits-info flag and 1 is the credit count text.
        switch (localFieldId) {
            case 0 :
                // The unchecked cast depends on local id 0 being registered only with the Boolean
                // LiveData in executeBindings.
                return onFlagChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onTextChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the runtime that the binding is now dirty, so it requests a rebind; the
     * flag bit set here decides which views that pass updates.
     */
    private boolean onFlagChanged(androidx.lifecycle.LiveData<java.lang.Boolean> SuccessViewModelShouldShowCreditsInfo, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the whole-value change of the LiveData. Other ids are ignored and
            // return false, so they cause no rebind.
            case 0: {
                synchronized(this) {
                    // Example: with only this bit set, 0x1 & 0xd is nonzero and 0x1 & 0xe is zero,
                    // so the pass rereads the Boolean and reapplies it but leaves the text alone.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTextChanged(androidx.lifecycle.LiveData<java.lang.String> SuccessViewModelCreditCountText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x2 is in 0xe but not in 0xd, so only the credit text is reapplied.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared inside one lock. Changes that arrive while the bind
            // runs set fresh bits and cause another pass, so none are lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        androidx.lifecycle.LiveData<java.lang.String> successViewModelCreditCountText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> successViewModelShouldShowCreditsInfo = null;
        // false and null are the values applied when the model or its LiveData is null.
        boolean successViewModelShouldShowCreditsInfoGetValue = false;
        java.lang.String successViewModelCreditCountTextGetValue = null;
        // The model is read once, so both branches below use the same model even if
        // setSuccessViewModel runs during the pass.
        ru.torbevik.ui.payment.PaymentSuccessViewModel successViewModel = this.successViewModel;

        // Example: right after the constructor the flags are 0x8, which passes 0xf, 0xd and 0xe,
        // so both LiveData are registered and both view updates run.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8 together: the flag's own change, a new view model, or a full
            // invalidate.
            if ((dirtyFlags & 0xdL) != 0) {
                // With a null model the LiveData stays null, safeUnbox turns the missing value
                // into false, and false is what gets applied to the credit count view.
                if (successViewModel != null) {
                    // read successViewModel.shouldShowCreditsInfo
                    successViewModelShouldShowCreditsInfo = successViewModel.getShouldShowCreditsInfoLiveData();
                }
                // This runs even when the LiveData is null, so the observer on a previous view
                // model's LiveData is removed.
                updateLiveDataRegistration(0, successViewModelShouldShowCreditsInfo);

                // read successViewModel.shouldShowCreditsInfo.getValue()
                successViewModelShouldShowCreditsInfoGetValue = ViewDataBinding.safeUnbox(successViewModelShouldShowCreditsInfo != null ? successViewModelShouldShowCreditsInfo.getValue() : null);
            }
            // 0xe is 0x2, 0x4 and 0x8 together, so the text is refreshed on its own change or on a
            // view model change.
            if ((dirtyFlags & 0xeL) != 0) {
                if (successViewModel != null) {
                    // read successViewModel.creditCountText
                    successViewModelCreditCountText = successViewModel.getCreditCountTextLiveData();
                }
                // Registering under id 1 routes later emissions of this LiveData to onTextChanged,
                // and registering null drops the observer left on a previous model's LiveData.
                updateLiveDataRegistration(1, successViewModelCreditCountText);

                // A LiveData that has never been given a value returns null from getValue, so the
                // text applied may be null even when a model is present.
                if (successViewModelCreditCountText != null) {
                    // read successViewModel.creditCountText.getValue()
                    successViewModelCreditCountTextGetValue = successViewModelCreditCountText.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // Uses the same mask as the read above. The value is only computed when it will
            // actually be applied.
            ru.torbevik.ui.common.ViewVisibilityKt.visibleOrGoneIf(this.mCreditCount, successViewModelShouldShowCreditsInfoGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The text is applied whenever bit 0x2, 0x4 or 0x8 was set, even if the string equals
            // the one already shown.
            ru.torbevik.ui.bindings2.BindingsKt.setCreditCountText(this.mCreditCount, successViewModelCreditCountTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): successViewModel.shouldShowCreditsInfo
        flag 1 (0x2L): successViewModel.creditCountText
        flag 2 (0x4L): successViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
