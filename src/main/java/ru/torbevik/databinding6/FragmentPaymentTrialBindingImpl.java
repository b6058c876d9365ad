/*
 * Binds the payment-trial layout to a PaymentTrialViewModel. getRebillText feeds titleView and
 * getTitle feeds mboundView1, each through a LiveData held in local slot 0 or 1. LiveData
 * callbacks come in through onFieldChange and set bit 0x1 or 0x2, setViewModel sets 0x4 and
 * invalidateAll sets 0x8, and each then requests a rebind. executeBindings takes the bits under
 * the lock and refreshes only the texts whose masks they hit. The other views are only handed to
 * the superclass and receive no values here.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import ru.torbevik.R;
import ru.torbevik.ui.payment.PaymentTrialViewModel;
import ru.torbevik.ui.payment.PaymentWebView;

public class FragmentPaymentTrialBindingImpl extends FragmentPaymentTrialBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Root ScrollView from slot 0; it gets no values, only its tag is cleared.
     */
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Text view found by tag at slot 1; executeBindings writes the getTitle value into it.
     */
    @NonNull
    private final TextView mboundView1;
    /**
     * Starts all ones so the first pass refreshes everything; invalidateAll then narrows it to
     * 0x8, which both text masks still include.
     */
    private long mDirtyFlags = -1L;

    public FragmentPaymentTrialBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: tagged views 0..2 plus the six id-mapped views 3..8 below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    static {
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.fragment_trial_text_1, 4);
        sViewsWithIds.put(R.id.fragment_trial_webview, 5);
        sViewsWithIds.put(R.id.fragment_trial_progress, 6);
        sViewsWithIds.put(R.id.fragment_trial_offer_1, 7);
        sViewsWithIds.put(R.id.fragment_trial_offer_2, 8);
    }

    private FragmentPaymentTrialBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Two local fields, matching the LiveData slots 0 and 1 registered in executeBindings.
        super(bindingComponent, root, 2,
                (TextView) bindings[2],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (ProgressBar) bindings[6],
                (TextView) bindings[4],
                (PaymentWebView) bindings[5],
                (Toolbar) bindings[3]
        );

        // titleView is a superclass field that receives the rebill text, so its tag is cleared
        // like those of the other bound views.
        titleView.setTag(null);
        mboundView0 = (ScrollView) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (TextView) bindings[1];
        mboundView1.setTag(null);

        setRootTag(root);
        // Schedules the first pass; with no model set yet, both texts are set to null.
        invalidateAll();

    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock so changes raised during the pass set fresh
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing here also makes hasPendingBindings report false as soon as the pass starts.
            mDirtyFlags = 0;
        }
        String stringTrialText = null;
        LiveData<String> trialViewModelTrialText = null;
        String stringOfferText = null;
        LiveData<String> trialViewModelTitle = null;
        // One read of the field, so both texts in a pass come from the same model.
        PaymentTrialViewModel trialViewModel = viewModel;

        // 0xf is the union of 0xd and 0xe, so the reads run if either text needs refreshing.
        if ((dirtyFlags & 0xfL) != 0) {


            // Bits 0x1 (rebill text changed), 0x4 (view model replaced) and 0x8 (invalidateAll)
            // need the rebill text re-read: 0x1|0x4|0x8 = 0xd.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (trialViewModel != null) {
                        // read trialViewModel.rebillText
                        trialViewModelTrialText = trialViewModel.getRebillText();
                    }
                    // Re-registers local field 0 to the current LiveData, or clears it when null,
                    // so a replaced view model stops driving this binding.
                    updateLiveDataRegistration(0, trialViewModelTrialText);


                // A LiveData that holds no value yet returns null from getValue, which clears the
                // text.
                if (trialViewModelTrialText != null) {
                    // read trialViewModel.rebillText.getValue()
                    stringTrialText = trialViewModelTrialText.getValue();
                }
            }
            // Bits 0x2 (title changed), 0x4 and 0x8 need the title re-read: 0x2|0x4|0x8 = 0xe.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (trialViewModel != null) {
                        // read trialViewModel.title
                        trialViewModelTitle = trialViewModel.getTitle();
                    }
                    // Local field 1 tracks the title LiveData; its changes arrive through
                    // onFieldChange as localFieldId 1.
                    updateLiveDataRegistration(1, trialViewModelTitle);


                if (trialViewModelTitle != null) {
                    // read trialViewModel.title.getValue()
                    stringOfferText = trialViewModelTitle.getValue();
                }
            }
        }
        // Example: a title change sets 0x2; 0x2 & 0xd is 0, so titleView is left alone while the
        // block below updates mboundView1.
        if ((dirtyFlags & 0xdL) != 0) {

            // The rebill text goes into titleView and the title into mboundView1; a null view
            // model or value sets null text.
            TextViewBindingAdapter.setText(this.titleView, stringTrialText);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, stringOfferText);
        }
    }

    @android.annotation.SuppressLint("RestrictedApi")
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is the full-rebind bit; both text masks include it.
                mDirtyFlags = 8L;
        }
        // requestRebind only schedules executeBindings; the texts change on that later pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any pending bit, including the all-ones start value, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Other variable ids return false and leave the model as it is.
        if (ru.torbevik.BR.viewModel == variableId) {
            setViewModel((PaymentTrialViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        // localFieldId follows the slot numbers passed to updateLiveDataRegistration.
        switch (localFieldId) {
            case 0: {
                return onChangeTrialText((LiveData<String>) object, fieldId);
            }
            case 1: {
                return onChangeOfferText((LiveData<String>) object, fieldId);
            }
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change, marks the rebill text dirty; other ids are ignored
     * and return false.
     */
    private boolean onChangeTrialText(LiveData<String> TrialText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeTrialText, for slot 1, which holds getTitle; it sets bit 0x2.
     */
    private boolean onChangeOfferText(LiveData<String> OfferText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PaymentTrialViewModel viewModel) {
        // The field is inherited from the superclass; storing it alone changes no view until the
        // rebind requested below.
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 forces both LiveData reads, since the new model exposes different LiveData
            // instances.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

}
