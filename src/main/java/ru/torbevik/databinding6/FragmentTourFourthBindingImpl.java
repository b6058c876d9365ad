/*
 * Binds a tour page to a TrialViewModel. Two LiveData texts feed the header and body text views,
 * and tourLayout gets a click listener. setTourPage stores the model and sets bit 0x4, LiveData
 * changes reach onFieldChange and set bit 0x1 or 0x2, and invalidateAll sets 0x8. executeBindings
 * snapshots and clears those bits under the lock, re-reads and re-registers only the affected
 * LiveData, and updates only the matching views. mCallback is built with this binding as its
 * handler, and onItemClick calls triggerAutoregRequest when a model is set.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.databinding.listeners.ItemClickListener;

/**
 * Tour page binding. It also serves as the click handler for the callback created in the
 * constructor.
 */
public class FragmentTourFourthBindingImpl extends TourFourthBinding implements ItemClickListener.ItemClickHandler  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 3 are taken by tagged views, so the mapped ids start at 4.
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
    // views
    @NonNull
    private final android.widget.FrameLayout mRoot;
    // listeners
    private final View.OnClickListener mCallback;

    public FragmentTourFourthBindingImpl(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // 13 slots cover indexes 0 to 12, which is the highest id index mapped above.
        this(bindings, root, mapBindings(bindings, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentTourFourthBindingImpl(DataBindingComponent bindings, View root, Object[] bindingComponents) {
        // The null is closeButtonClickableView. No slot is created for it in this layout.
        super(bindings, root, 2
            , (androidx.appcompat.widget.AppCompatImageButton) bindingComponents[9]
            , null
            , (android.widget.FrameLayout) bindingComponents[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindingComponents[4]
            , (android.view.View) bindingComponents[12]
            , (android.widget.TextView) bindingComponents[10]
            , (android.widget.LinearLayout) bindingComponents[1]
            , (android.widget.TextView) bindingComponents[5]
            , (android.widget.TextView) bindingComponents[2]
            , (android.widget.TextView) bindingComponents[3]
            , (android.widget.TextView) bindingComponents[6]
            , (android.widget.FrameLayout) bindingComponents[8]
            , (android.widget.TextView) bindingComponents[7]
            );
        // The root is kept only to clear its tag. The tagged views cleared next are the ones that
        // receive bound text or the listener.
        this.mRoot = (FrameLayout) bindingComponents[0];
        this.mRoot.setTag(null);
        this.tourLayout.setTag(null);
        this.tourHeaderText.setTag(null);
        this.tourBodyText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ItemClickListener(this, 1);
        // Runs after mCallback is created, so the full pass it schedules attaches that listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 (0x8) is also the only flag that sets the click listener, so the listener
                // is attached once per full invalidate.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock that the setter, the change handlers and executeBindings
            // use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the generated id of the tourPage variable.
        if (13 == variableId) {
            // A wrong object type for this id throws ClassCastException at the cast.
            setTourPage((ru.torbevik.ui.tour.trial.TrialViewModel) variable);
        }
        else {
            // Any other id goes back to the caller, which learns from false that this binding has
            // no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTourPage(@Nullable ru.torbevik.ui.tour.trial.TrialViewModel TourItem) {
        // Stored first so the pass scheduled below reads the new model. Null is allowed and
        // unregisters both texts on the next pass.
        this.tourItem = TourItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of the tourPage variable before the rebind is scheduled.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is trialButtonText and 1 is trialPanelText, matching the
                // updateLiveDataRegistration calls.
                return onTitleChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onSpannedChanged((androidx.lifecycle.LiveData<android.text.Spanned>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 makes the next pass re-read trialButtonText and reset the header text, leaving the
     * body text alone.
     */
    private boolean onTitleChanged(androidx.lifecycle.LiveData<java.lang.String> TourItemTrialButtonText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 falls outside 0xd, so a panel text change redoes only the body text.
     */
    private boolean onSpannedChanged(androidx.lifecycle.LiveData<android.text.Spanned> TourItemTrialPanelText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing happen in one locked step, so a change that arrives during the pass
        // sets a fresh bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        androidx.lifecycle.LiveData<java.lang.String> tourItemTrialButtonText = null;
        // The model is read once, so both texts in this pass come from the same object.
        ru.torbevik.ui.tour.trial.TrialViewModel tourItem = this.tourItem;
        androidx.lifecycle.LiveData<android.text.Spanned> tourItemTrialPanelText = null;
        android.text.Spanned tourItemTrialPanelTextGetValue = null;
        java.lang.String tourItemTrialButtonTextGetValue = null;

        // 0xf covers all four flags, so any pending bit enters the read phase.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8 together: the button text changed, the view model changed,
            // or everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {
                if (tourItem != null) {
                    // read tourItem.trialButtonText
                    tourItemTrialButtonText = tourItem.getTrialButtonText();
                }
                // Registering with null drops the observer held for a previous view model.
                updateLiveDataRegistration(0, tourItemTrialButtonText);

                if (tourItemTrialButtonText != null) {
                    // read tourItem.trialButtonText.getValue()
                    tourItemTrialButtonTextGetValue = tourItemTrialButtonText.getValue();
                }
            }
            // 0xe is 0x2, 0x4 and 0x8 together. Example: if only the panel text changed, the flags
            // are 0x2; 0xd misses and 0xe matches, so only trialPanelText is read again.
            if ((dirtyFlags & 0xeL) != 0) {
                if (tourItem != null) {
                    // read tourItem.trialPanelText
                    tourItemTrialPanelText = tourItem.getTrialPanelText();
                }
                // Slot 1 must match case 1 in onFieldChange, or panel text changes would set the
                // button bit.
                updateLiveDataRegistration(1, tourItemTrialPanelText);

                // With no model or LiveData the value stays null, and the body text is set to
                // null.
                if (tourItemTrialPanelText != null) {
                    // read tourItem.trialPanelText.getValue()
                    tourItemTrialPanelTextGetValue = tourItemTrialPanelText.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener does not depend on the view model, so it is set only on a full
            // invalidate.
            this.tourLayout.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The header view shows trialButtonText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tourHeaderText, tourItemTrialButtonTextGetValue);
        }
        // When 0xe matched, the value was always re-read in this pass, because 0xe lies inside
        // 0xf.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tourBodyText, tourItemTrialPanelTextGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int index, View view) {
        // callback1
        // localize variables for thread safety
        ru.torbevik.ui.tour.trial.TrialViewModel tourItem = this.tourItem;
        // tourItem != null
        boolean tourItemJavaLangObjectNull = false;

        // The view model is read once into a local, so a concurrent setTourPage cannot make it
        // null between the check and the call.
        tourItemJavaLangObjectNull = (tourItem) != (null);
        // With no model set, the click does nothing.
        if (tourItemJavaLangObjectNull) {
            tourItem.triggerAutoregRequest();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tourItem.trialButtonText
        flag 1 (0x2L): tourItem.trialPanelText
        flag 2 (0x4L): tourItem
        flag 3 (0x8L): null
    flag mapping end*/
}
