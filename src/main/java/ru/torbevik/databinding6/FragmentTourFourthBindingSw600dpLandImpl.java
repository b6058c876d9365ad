/*
 * Does the same work as the other tour binding for a layout that adds a LinearLayout at slot 4.
 * That view goes to the base constructor in the position the other layout fills with null. Dirty
 * bits flow the same way: setTourPage and the two LiveData callbacks set bits under the lock, and
 * executeBindings takes them, re-registers the observers its masks select and copies the values
 * into the header and body TextViews. Container clicks go through mCallback to the view model.
 */
package ru.torbevik.databinding6;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import ru.torbevik.R;
import ru.torbevik.databinding.listeners.ItemClickListener;
import ru.torbevik.ui.tour.trial.TrialViewModel;

/**
 * Binds the second tour page. The bit layout is the same as the first page: 1 header LiveData, 2
 * body LiveData, 4 view model, 8 full rebind.
 */
public class FragmentTourFourthBindingSw600dpLandImpl extends TourFourthBinding implements ItemClickListener.ItemClickHandler {

    /**
     * No included layouts are bound.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // This layout has a content container at slot 4, so the later slots shift by one from the
        // first page's layout. The constructor casts must follow these indexes.
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.tour_header, 5);
        sViewsWithIds.put(R.id.tour_text, 6);
        sViewsWithIds.put(R.id.tryWithoutSubscriptionButtonView, 7);
        sViewsWithIds.put(R.id.imageView, 8);
        sViewsWithIds.put(R.id.trialPanelContainer, 9);
        sViewsWithIds.put(R.id.closeButtonView, 10);
        sViewsWithIds.put(R.id.loginButtonView, 11);
        sViewsWithIds.put(R.id.globalProgressView, 12);
        sViewsWithIds.put(R.id.lockClicksView, 13);
    }

    /**
     * Root view from slot 0; only its tag is cleared.
     */
    private final FrameLayout root;
    /**
     * Built once; every full rebind reattaches the same instance.
     */
    private final View.OnClickListener mCallback;
    /**
     * Shared by the setter and the LiveData callbacks and read and cleared by executeBindings,
     * always under this object's lock.
     */
    private long mDirtyFlags;

    public FragmentTourFourthBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View view) {
        // 14 slots: 0 to 3 for tagged views and 4 to 13 for the id views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The casts index the 14-slot array; bindings[4] is cast to LinearLayout here, so the content
     * view in this layout has to be one.
     */
    private FragmentTourFourthBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 is the observed-field count: 0 for the header LiveData and 1 for the body
        // LiveData.
        super(bindingComponent, view, 2, (AppCompatImageButton) bindings[10], (LinearLayout) bindings[4], (FrameLayout) bindings[12], (AppCompatImageView) bindings[8], (View) bindings[13], (TextView) bindings[11], (LinearLayout) bindings[1], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[6], (FrameLayout) bindings[9], (TextView) bindings[7]);
        // All bits are set until invalidateAll narrows them to bit 8.
        this.mDirtyFlags = -1;

        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.tourLayout.setTag(null);
        this.tourHeaderText.setTag(null);
        this.tourBodyText.setTag(null);
        // Links the root view to this binding.
        setRootTag(view);
        // The id 1 comes back as the position in onItemClick and is not checked there.
        this.mCallback = new ItemClickListener(this, 1);
        // Narrows the flags to bit 8 and schedules the first pass.
        invalidateAll();
    }
    /**
     * Local field 1. The LiveData passed in is not read, since the next pass fetches it from the
     * view model again.
     */
    private boolean onChangeTourTextData(LiveData<Spanned> liveData, int fieldId) {
        // Only fieldId 0, a value change, dirties the body text.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
                return true;
            }
        }

        return false;
    }
    /**
     * Local field 0. Bit 1 lies only in masks 15 and 13, so flags of 1 refresh the header alone.
     */
    private boolean onChangeTourHeaderData(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is contained in masks 15, 13, 14 and 8, so it alone rebinds everything.
            this.mDirtyFlags = 8;
        }
        // Runs after the flags are stored, so the scheduled pass sees bit 8.
        requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (ru.torbevik.BR.tourPage == variableId) {
            setTourPage((TrialViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * Ids 0 and 1 follow the updateLiveDataRegistration calls in executeBindings; any other id
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return onChangeTourHeaderData((LiveData<String>) object, fieldId);
            case 1:
                return onChangeTourTextData((LiveData<Spanned>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setTourPage(TrialViewModel trialViewModel) {
        // Stored outside the lock; the pass copies it into a local once.
        this.tourItem = trialViewModel;
        synchronized(this) {
            // Bit 4 reloads both texts from the new view model.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * mCallback passes 1 as the position; neither argument is read.
     */
    @Override
    public final void onItemClick(int position, View view) {
        TrialViewModel trialViewModel = this.tourItem;
        // Clicks are ignored while no view model is set.
        boolean trialViewModelJavaLangObjectNull = (trialViewModel != null);
        if (trialViewModelJavaLangObjectNull) {
            trialViewModel.triggerAutoregRequest();
        }
    }

    /**
     * Example: setTourPage leaves the flags at 4. Both 4 & 13 and 4 & 14 are nonzero, so both
     * LiveData are fetched from the new view model, re-registered and their texts set. Because 4 &
     * 8 is 0, the click listener stays as it is.
     */
    @Override
    protected void executeBindings() {
        long flag;
        synchronized(this) {
            // Flags are swapped to zero under the lock, so changes that arrive mid-bind schedule
            // another pass.
            flag = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String tourHeaderTextAndroidStringTourHeader3 = null;
        LiveData<Spanned> tourTextData = null;
        LiveData<String> tourHeaderData = null;
        Spanned tourTextDataGetValue = null;
        // Read once so the whole pass uses one view model.
        TrialViewModel trialViewModel = this.tourItem;
        if ((15 & flag) != 0) {
            if ((flag & 13) != 0) {



                if (trialViewModel != null) {
                    tourHeaderData = trialViewModel.getTrialButtonText();
                }
                // Registering null unregisters the previous LiveData in slot 0.
                updateLiveDataRegistration(0, tourHeaderData);
                if (tourHeaderData != null) {
                    tourHeaderTextAndroidStringTourHeader3 = tourHeaderData.getValue();
                }
            }
            if ((flag & 14) != 0) {



                if (trialViewModel != null) {
                    tourTextData = trialViewModel.getTrialPanelText();
                }
                // Slot 1 pairs with case 1 in onFieldChange, which sets bit 2.
                updateLiveDataRegistration(1, tourTextData);
                if (tourTextData != null) {
                    tourTextDataGetValue = tourTextData.getValue();
                }
            }
        }
        if ((flag & 8) != 0) {
            // Set once per full rebind, since the callback is final.
            this.tourLayout.setOnClickListener(this.mCallback);
        }
        // Null header text is written when the view model or its value is missing.
        if ((flag & 13) != 0) {
            TextViewBindingAdapter.setText(this.tourHeaderText, tourHeaderTextAndroidStringTourHeader3);
        }
        if ((flag & 14) != 0) {
            TextViewBindingAdapter.setText(this.tourBodyText, tourTextDataGetValue);
        }
    }

    /**
     * Any set bit counts as pending, including the constructor's -1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
