/*
 * Keeps a tour layout's header text, body text and clickable container in step with a
 * TrialViewModel. setTourPage and the LiveData callbacks only set bits in mDirtyFlags under the
 * object's lock and ask for a rebind. executeBindings later takes and clears those bits, refreshes
 * the LiveData observers that a matching mask covers, reads their current values and writes them
 * into the TextViews. Clicks on the container travel through mCallback into onItemClick, which
 * forwards them to whichever view model is set at that moment.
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
 * Binds the first tour page: header and body text come from two LiveData fields of the trial view
 * model, and the close button calls the view model. Dirty bits: 1 header LiveData, 2 body
 * LiveData, 4 view model replaced, 8 full rebind.
 */
public class FragmentTourFourthBindingSw600dpImpl extends TourFourthBinding implements ItemClickListener.ItemClickHandler {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The values are slots in the array mapBindings fills, so they must stay below the 13
        // passed to it and match the indexes cast in the constructor.
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.tour_header, 5);
        sViewsWithIds.put(R.id.tour_text, 6);
        sViewsWithIds.put(R.id.tryWithoutSubscriptionButtonView, 7);
        sViewsWithIds.put(R.id.trialPanelContainer, 8);
        sViewsWithIds.put(R.id.closeButtonView, 9);
        sViewsWithIds.put(R.id.loginButtonView, 10);
        sViewsWithIds.put(R.id.globalProgressView, 11);
        sViewsWithIds.put(R.id.lockClicksView, 12);
    }

    /**
     * Outermost view from slot 0; it is kept only so its tag can be cleared.
     */
    private final FrameLayout root;
    /**
     * Created once in the constructor and reused by every full rebind.
     */
    private final View.OnClickListener mCallback;
    /**
     * Guarded by this object's monitor; zero means nothing is waiting to be bound.
     */
    private long mDirtyFlags;

    public FragmentTourFourthBindingSw600dpImpl(DataBindingComponent bindingComponent, View view) {
        // 13 is the slot count: 0 to 3 for tagged views and 4 to 12 for the id views above.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }
    private FragmentTourFourthBindingSw600dpImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 is the number of observed local fields: 0 for the header LiveData and 1 for the
        // body LiveData. onFieldChange and the updateLiveDataRegistration calls use the same
        // numbers. The null fills a view slot this layout does not have.
        super(bindingComponent, view, 2, (AppCompatImageButton) bindings[9], null, (FrameLayout) bindings[11], (AppCompatImageView) bindings[4], (View) bindings[12], (TextView) bindings[10], (LinearLayout) bindings[1], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[6], (FrameLayout) bindings[8], (TextView) bindings[7]);
        // All bits are set until invalidateAll below narrows them to the full-rebind bit.
        this.mDirtyFlags = -1;

        this.root = (FrameLayout) bindings[0];
        // Tags are cleared after mapBindings so they are not left as binding markers on the views.
        this.root.setTag(null);
        this.tourLayout.setTag(null);
        this.tourHeaderText.setTag(null);
        this.tourBodyText.setTag(null);
        setRootTag(view);
        // The id 1 is passed back to onItemClick as the position. This binding has one callback,
        // so the value is not checked there.
        this.mCallback = new ItemClickListener(this, 1);
        // Replaces the -1 with bit 8 and schedules the first pass, so hasPendingBindings stays
        // true until that pass runs.
        invalidateAll();
    }
    /**
     * Reached through onFieldChange for local field 1. The liveData argument is not read, because
     * executeBindings fetches the LiveData again from the view model.
     */
    private boolean onChangeTourTextData(LiveData<Spanned> liveData, int fieldId) {
        // Only fieldId 0, which means the LiveData value changed, marks the body dirty. Other ids
        // return false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                // The OR keeps bits that are already pending; for example, flags of 4 become 6,
                // and the next pass still reloads both texts.
                this.mDirtyFlags |= 2;
                return true;
            }
        }

        return false;
    }
    /**
     * Header counterpart for local field 0. Bit 1 is inside mask 13 but not inside 14 or 8, so
     * flags of 1 refresh only the header: 1 & 13 is 1, and 1 & 14 is 0.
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
            // Setting only bit 8 is enough because every mask in executeBindings (15, 13, 14, 8)
            // contains it, so all views are rebound.
            this.mDirtyFlags = 8;
        }
        // Called after the flags are written, so the pass it schedules sees bit 8.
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
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the registration order in executeBindings: 0 for the header and 1
        // for the body.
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
        // Written outside the lock; executeBindings copies it into a local once, so a single pass
        // never mixes two view models.
        this.tourItem = trialViewModel;
        synchronized(this) {
            // Bit 4 is in both masks 13 and 14, so a new view model reloads both texts and
            // re-registers their LiveData.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Reached from mCallback with position 1; neither position nor view is read.
     */
    @Override
    public final void onItemClick(int position, View view) {
        TrialViewModel trialViewModel = this.tourItem;
        // A click that arrives before setTourPage, or after it was set to null, is ignored.
        boolean trialViewModelJavaLangObjectNull = (trialViewModel != null);
        if (trialViewModelJavaLangObjectNull) {
            // Uses the view model present at click time, which can differ from the one shown by
            // the last pass.
            trialViewModel.triggerAutoregRequest();
        }
    }

    /**
     * Example: after only a body LiveData change the flags are 2. Since 2 & 13 is 0, the header is
     * untouched. Since 2 & 14 is 2, the body LiveData is fetched, re-registered and its value set.
     * Since 2 & 8 is 0, the listener is left as it is.
     */
    @Override
    protected void executeBindings() {
        long flag;
        synchronized(this) {
            // Flags are read and cleared under the lock, so changes made during the bind mark a
            // new pass instead of being lost.
            flag = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // These stay null when the view model or LiveData is missing; each is written to its view
        // only under the same mask that filled it.
        String tourHeaderTextAndroidStringTourHeader3 = null;
        LiveData<Spanned> tourTextData = null;
        LiveData<String> tourHeaderData = null;
        Spanned tourTextDataGetValue = null;
        // Read once so every step of this pass uses one view model, even if setTourPage runs
        // meanwhile.
        TrialViewModel trialViewModel = this.tourItem;
        if ((15 & flag) != 0) {
            if ((flag & 13) != 0) {



                if (trialViewModel != null) {
                    tourHeaderData = trialViewModel.getTrialButtonText();
                }
                // This runs even when the LiveData is null, so the observer on the old view
                // model's LiveData is dropped.
                updateLiveDataRegistration(0, tourHeaderData);
                if (tourHeaderData != null) {
                    // getValue gives null until the LiveData holds a value, and the header text is
                    // then cleared.
                    tourHeaderTextAndroidStringTourHeader3 = tourHeaderData.getValue();
                }
            }
            if ((flag & 14) != 0) {



                if (trialViewModel != null) {
                    tourTextData = trialViewModel.getTrialPanelText();
                }
                // Slot 1 must match case 1 in onFieldChange so that body changes set bit 2 rather
                // than the header bit.
                updateLiveDataRegistration(1, tourTextData);
                if (tourTextData != null) {
                    tourTextDataGetValue = tourTextData.getValue();
                }
            }
        }
        if ((flag & 8) != 0) {
            // The listener is set only on a full rebind, because mCallback never changes.
            this.tourLayout.setOnClickListener(this.mCallback);
        }
        if ((flag & 13) != 0) {
            // A null view model or null LiveData value sets null text.
            TextViewBindingAdapter.setText(this.tourHeaderText, tourHeaderTextAndroidStringTourHeader3);
        }
        if ((flag & 14) != 0) {
            TextViewBindingAdapter.setText(this.tourBodyText, tourTextDataGetValue);
        }
    }

    /**
     * True while any bit is set, which includes the constructor's -1 and the bit 8 from
     * invalidateAll before the first pass.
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
