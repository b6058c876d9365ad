/*
 * Concrete settings binding that turns five LiveData sources from two view models into view
 * updates. Each source owns a local field slot and a dirty bit: onFieldChange routes a slot's
 * change to a handler that sets its bit, each of the two setters sets a model bit, and
 * invalidateAll sets a bit that every mask includes. executeBindings snapshots and clears the
 * bits, re-reads and re-registers only the sources whose mask matched, and then applies only the
 * matching view updates. Setters and change handlers all write dirtyFlags under the binding's
 * lock, and the actual work waits until requestRebind leads to executeBindings.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ru.torbevik.R;
import ru.torbevik.feature.settings.presentation.component.SubscriptionsViewBinder;
import ru.torbevik.credit.presentation.CreditInfoViewModel;
import ru.torbevik.settings.viewmodel.SettingsViewModel;
import ru.torbevik.ui.common.ViewVisibilityKt;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the untagged view ids to their slots in the bindings array. The array size passed to
     * mapBindings must cover the highest slot, 8.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Indexes 1 and 2 are the tagged additionalSettings and subscriptions views; mapped ids
        // begin at 3.
        viewIds.put(R.id.toolbar, 3);
        viewIds.put(R.id.settings_user_info, 4);
        viewIds.put(R.id.settings_support_info, 5);
        viewIds.put(R.id.show_books, 6);
        viewIds.put(R.id.fragment_settings_storage_clean_description, 7);
        viewIds.put(R.id.settings_version, 8);
    }
    
    /**
     * The root FrameLayout from slot 0, kept so its layout tag can be cleared.
     */
    private final FrameLayout rootLayout;
    /**
     * All bits set until the constructor's invalidateAll narrows it.
     */
    private  long dirtyFlags = -1L;

    public FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0, the two tagged views at 1 and 2, and the six ids mapped to 3
        // through 8.
        this(bindingComponent, root, 
                mapBindings(bindingComponent, root, 9, 
                    includes, viewIds));
    }
    private  FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, 
            Object[] bindings) {
        // 5 local fields for the five observed LiveData sources, slots 0 to 4.
        super(bindingComponent, root, 5
                , (android.widget.TextView) bindings[7]
                , (ru.torbevik.feature.settings.presentation.component.AdditionalSettingsView) bindings[2]
                , (ru.torbevik.feature.settings.presentation.component.SubscriptionsView) bindings[1]
                , (ru.torbevik.feature.settings.presentation.component.SupportInfoView) bindings[5]
                , (ru.torbevik.feature.settings.presentation.component.UserInfoView) bindings[4]
                , (android.widget.TextView) bindings[8]
                , (ru.torbevik.uikit.master.component.button.KitButton) bindings[6]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
        // Only the root and the two views that receive bound values carry layout tags, so only
        // those three are cleared.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.additionalSettings.setTag(null);
        this.subscriptions.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 lies above the two model bits 0x20 and 0x40; every mask in executeBindings
            // contains it.
            dirtyFlags = 0x80L;
        }
        // Requested after the lock is released; the full pass then re-registers all five sources.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a bit set by a setter, a source change or invalidateAll still waits
            // for executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Compares against the generated ids of both variables. An unknown id leaves everything
        // untouched and returns false.
        if (ru.torbevik.BR.settingsViewModel == variableId) {
            // The cast throws ClassCastException if the caller passes the wrong view model type
            // for this id.
            setSettingsViewModel((CreditInfoViewModel) variable);
        }
        else if (ru.torbevik.BR.subscriptionViewModel == variableId) {
            setSubscriptionViewModel((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * Unknown slot numbers fall through to false, so no rebind is requested for them.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object _viewModelObject,
            int _viewModelFieldId) {
        // Slot to bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8, 4 to 0x10; slots 0, 3, 4 belong to
        // settingsViewModel, 1 and 2 to subscriptionViewModel.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSupportEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) _viewModelObject, _viewModelFieldId);
            case 1 :
                return onChangeSubscriptionsData((androidx.lifecycle.LiveData<java.lang.Boolean>) _viewModelObject, _viewModelFieldId);
            case 2 :
                return onChangeViewModelVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) _viewModelObject, _viewModelFieldId);
            case 3 :
                return onChangeViewModelUserInfo((androidx.lifecycle.LiveData<java.lang.String>) _viewModelObject, _viewModelFieldId);
            case 4 :
                return onChangeViewModelVersion((androidx.lifecycle.LiveData<java.lang.String>) _viewModelObject, _viewModelFieldId);
        }
        return false;
    }
    /**
     * Handler for slot 0, shouldShowCreditInfoLiveData. Its bit 0x1 is covered only by mask 0xa1.
     */
    private boolean onChangeViewModelSupportEnabled(LiveData<Boolean> viewModelSupportEnabled, int fieldId) {
        // Returning true lets the base class schedule a rebind, and the bit makes executeBindings
        // redo only the credit info visibility.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubscriptionsData(androidx.lifecycle.LiveData<java.lang.Boolean> subscriptionsData, int fieldId) {
        // Only a change of the value itself, field id 0, marks the view dirty.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handler for slot 2, additionalSettingsVisible. Bit 0x4 only redoes the additionalSettings
     * visibility.
     */
    private boolean onChangeViewModelVisible(LiveData<Boolean> viewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handler for slot 3, creditCountLiveData. Bit 0x8 triggers only the 0xa8 branch, so only
     * setCreditCount runs.
     */
    private boolean onChangeViewModelUserInfo(LiveData<String> viewModelUserInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handler for slot 4, additionalCreditCountLiveData. Bit 0x10 reaches only setCreditAddition,
     * through mask 0xb0.
     */
    private boolean onChangeViewModelVersion(LiveData<String> viewModelVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Сеттер значения вью модели.
     * @param settingsViewModel любое допутимое значение.
     */
    @Override
    public void setSettingsViewModel(CreditInfoViewModel settingsViewModel) {
        // Stored before the bit is set, so the rebind reads the new model. Null is accepted and
        // makes the next pass unregister its three sources and pass false and null to the views.
        this.settingsViewModel = settingsViewModel;
        synchronized(this) {
            // 0x20 refreshes all three LiveData sources of settingsViewModel, masks 0xa1, 0xa8 and
            // 0xb0.
            dirtyFlags |= 0x20L;
        }
        // BR-идентификатор переменной settingsViewModel
        notifyPropertyChanged(5);
        // The views change only when executeBindings runs, not here.
        super.requestRebind();
    }
    
    /**
     * Сеттер значения вью модели.
     * @param subscriptionViewModel значение поля.
     */
    @Override
    public void setSubscriptionViewModel(SettingsViewModel subscriptionViewModel) {
        // Stored before bit 0x40 is set. Passing null makes the next pass unregister slots 1 and 2
        // and hide additionalSettings.
        this.subscriptionViewModel = subscriptionViewModel;
        synchronized(this) {
            // 0x40 refreshes both subscriptionViewModel sources, masks 0xc2 and 0xc4.
            dirtyFlags |= 0x40L;
        }
        // BR-идентификатор переменной subscriptionViewModel
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        // Every value starts at false or null, which is what a view gets when its model or
        // LiveData is missing.
        long dirtyFlagsLocal = 0;
        boolean viewModelShouldShowCreditInfo = false;
        String viewModelCreditCount = null;
        String viewModelAdditionalCreditCount = null;
        boolean subscriptionViewModelInAppSubscriptionReady = false;
        boolean subscriptionViewModelAdditionalSettingsVisible = false;

        synchronized (this) {
            // Flags are copied and cleared under the lock so concurrent changes schedule another
            // pass.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // Both models are read into locals once, so one pass sees one consistent pair even if a
        // setter runs meanwhile.
        CreditInfoViewModel settingsViewModel = this.settingsViewModel;
        SettingsViewModel subscriptionViewModel = this.subscriptionViewModel;
        // 0xb9 is the union of the three settingsViewModel masks: bits 0x1, 0x8, 0x10, 0x20 and
        // 0x80.
        if ((dirtyFlagsLocal & 0xb9L) != 0) {
            // Worked case: after setSettingsViewModel the local flags are 0x20. That matches 0xb9,
            // 0xa1, 0xa8 and 0xb0 but not 0xc6, so only the three credit sources are re-read and
            // re-registered.
            if ((dirtyFlagsLocal & 0xa1L) != 0) {
                // settingsViewModel.shouldShowCreditInfoLiveData
                LiveData<Boolean> shouldShowCreditInfoLiveData = settingsViewModel != null ? settingsViewModel.getShouldShowCreditInfoLiveData() : null;
                // Slot numbers here must match the cases in onFieldChange, or changes will mark
                // the wrong bit.
                updateLiveDataRegistration(0, shouldShowCreditInfoLiveData);
                // safeUnbox turns a null Boolean into false, so a missing value reads as not
                // shown.
                viewModelShouldShowCreditInfo = safeUnbox(shouldShowCreditInfoLiveData != null ? shouldShowCreditInfoLiveData.getValue() : null);
            }
            // Example: a new credit count sets 0x8, which matches only 0xb9 and 0xa8. Slots 0 and
            // 4 keep their registration, and setCreditCount is the only view call.
            if ((dirtyFlagsLocal & 0xa8L) != 0) {
                // settingsViewModel.creditCountLiveData
                LiveData<String> creditCountLiveData = settingsViewModel != null ? settingsViewModel.getCreditCountLiveData() : null;
                updateLiveDataRegistration(3, creditCountLiveData);
                viewModelCreditCount = creditCountLiveData != null ? creditCountLiveData.getValue() : null;
            }
            if ((dirtyFlagsLocal & 0xb0L) != 0) {
                // settingsViewModel.additionalCreditCountLiveData
                LiveData<String> additionalCreditCountLiveData = settingsViewModel != null ? settingsViewModel.getAdditionalCreditCountLiveData() : null;
                updateLiveDataRegistration(4, additionalCreditCountLiveData);
                viewModelAdditionalCreditCount = additionalCreditCountLiveData != null ? additionalCreditCountLiveData.getValue() : null;
            }
        }
        // 0xc6 is the union of the two subscriptionViewModel masks: bits 0x2, 0x4, 0x40 and 0x80.
        if ((dirtyFlagsLocal & 0xc6L) != 0) {
            // After setSubscriptionViewModel the flags are 0x40, which matches 0xc2 and 0xc4 here
            // and none of the credit masks.
            if ((dirtyFlagsLocal & 0xc2L) != 0) {
                // subscriptionViewModel.inAppSubscriptionReady
                LiveData inAppSubscriptionReadyData = subscriptionViewModel != null ? subscriptionViewModel.getInAppSubscriptionReady() : null;
                // Slot 1 here must stay paired with case 1 in onFieldChange and bit 0x2.
                updateLiveDataRegistration(1, inAppSubscriptionReadyData);
                // Read through a raw LiveData and cast to Boolean; null still unboxes to false.
                subscriptionViewModelInAppSubscriptionReady = safeUnbox(inAppSubscriptionReadyData != null ? (Boolean) inAppSubscriptionReadyData.getValue() : null);
            }
            if ((dirtyFlagsLocal & 0xc4L) != 0) {
                // subscriptionViewModel.additionalSettingsVisible
                LiveData<Boolean> additionalSettingsVisibleData = subscriptionViewModel != null ? subscriptionViewModel.getAdditionalSettingsVisible() : null;
                // Re-registering slot 2 moves the observer to the current model's LiveData, or
                // drops it when the model is null.
                updateLiveDataRegistration(2, additionalSettingsVisibleData);
                subscriptionViewModelAdditionalSettingsVisible = safeUnbox(additionalSettingsVisibleData != null ? additionalSettingsVisibleData.getValue() : null);
            }
        }
        if ((dirtyFlagsLocal & 0xc4L) != 0) {
            // A missing model or value gives false, so additionalSettings is hidden.
            ViewVisibilityKt.visibleOrGoneIf(this.additionalSettings, subscriptionViewModelAdditionalSettingsVisible);
        }
        if ((dirtyFlagsLocal & 0xc2L) != 0) {
            // Each setter on subscriptions runs only when its own source or model changed, so
            // unrelated updates leave the others alone.
            SubscriptionsViewBinder.setCreditCountVisible(this.subscriptions, subscriptionViewModelInAppSubscriptionReady);
        }
        if ((dirtyFlagsLocal & 0xa1L) != 0) {
            SubscriptionsViewBinder.setCreditAdditionVisible(this.subscriptions, viewModelShouldShowCreditInfo);
        }
        if ((dirtyFlagsLocal & 0xa8L) != 0) {
            // Null counts are passed on unchanged when the model or value is missing.
            SubscriptionsViewBinder.setCreditCount(this.subscriptions, viewModelCreditCount);
        }
        // The additional count goes to setCreditAddition, while the shown flag from slot 0 went to
        // setCreditAdditionVisible above.
        if ((dirtyFlagsLocal & 0xb0L) != 0) {
            SubscriptionsViewBinder.setCreditAddition(this.subscriptions, viewModelAdditionalCreditCount);
        }
    }
}
