/*
 * Mirrors a NotificationSettingsViewModel onto four SettingsSwitch rows and three dividers, and
 * routes switch clicks back to the model. Ten LiveData values are observed in slots 0 to 9, and
 * each change handler sets bit 1 << slot in dirtyFlags. setViewModel sets 1024 and invalidateAll
 * sets 2048. executeBindings clears the flags, re-reads each value whose own bit or either shared
 * bit is set, and applies only those updates. Clicks pass through ViewClickForwarder listeners to
 * onViewClick, which reads the current model at click time.
 */
package ru.torbevik.notification.settings.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ru.torbevik.common.SingleLiveEvent;
import ru.torbevik.ui.bindings2.BindingsKt;
import ru.torbevik.notification.settings.BR;
import ru.torbevik.feature.settings.notification.ViewIds;
import ru.torbevik.ui.listeners.ViewClickForwarder;
import ru.torbevik.notifications.settings.NotificationSettingsViewModel;
import ru.torbevik.ui.common.ViewVisibilityKt;
import ru.torbevik.ui.component.SettingsSwitch;

/**
 * Serves as the click callback for its own forwarders.
 */
public class FragmentNotificationSettingsBindingImpl extends FragmentNotificationSettingsBinding implements ViewClickForwarder.ItemClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views without bindings to slots 8 to 11. Slots 0 to 7 are reached through
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout constraintLayout;
    /**
     * Built once in the constructor, and each listener carries its own id for onViewClick. The
     * switch each one is attached to is decided in executeBindings, not by the field name.
     */
    private final View.OnClickListener emailClickListener;
    private final View.OnClickListener notificationsClickListener;
    private final View.OnClickListener pushClickListener;
    private final View.OnClickListener titleClickListener;
    // Bit set of the bindings that still have to be evaluated
    private long dirtyFlags = -1;
    /**
     * Dividers whose visibility follows the same flag as the three upper switches.
     */
    private final View backDivider;
    private final View closeDivider;
    private final View switchesDivider;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.back, 8);
        sparseIntArray.put(ViewIds.close, 9);
        sparseIntArray.put(ViewIds.title, 10);
        sparseIntArray.put(ViewIds.switches_layout, 11);
    }

    public FragmentNotificationSettingsBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Requests 12 views, slots 0 to 11.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 0, promo in progress. A whole-value change (BR._all) sets bit 1 and returns true, so
     * the base class schedules a rebind. The handlers below follow the same pattern, each with the
     * next bit.
     */
    private boolean onChangeViewModelEmailEnabled(MutableLiveData<Boolean> liveData, int indexBR) {
        if (indexBR == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, promo error, bit 2.
     */
    private boolean onChangeViewModelSwitchState(SingleLiveEvent<Boolean> singleLiveEvent, int indexBR) {
        if (indexBR == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, promo subscribed, bit 4.
     */
    private boolean onChangeViewModelPushEnabled(MutableLiveData<Boolean> liveData, int indexBR) {
        if (indexBR == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, app notifications enabled, bit 8.
     */
    private boolean onChangeViewModelNotificationsState(MutableLiveData<Boolean> liveData, int indexBR) {
        if (indexBR == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, book recommendation in progress, bit 16.
     */
    private boolean onChangeViewModelPushState(MutableLiveData<Boolean> liveData, int indexBR) {
        if (indexBR == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, game contest error, bit 32.
     */
    private boolean onChangeViewModelTitleState(SingleLiveEvent<Boolean> singleLiveEvent, int indexBR) {
        if (indexBR == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, book recommendation error, bit 64.
     */
    private boolean onChangeViewModelSwitchEnabled(SingleLiveEvent<Boolean> singleLiveEvent, int indexBR) {
        if (indexBR == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7, game contest subscribed, bit 128.
     */
    private boolean onChangeViewModelEmailState(MutableLiveData<Boolean> liveData, int indexBR) {
        if (indexBR == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8, book recommendation subscribed, bit 256.
     */
    private boolean onChangeViewModelTitleVisible(MutableLiveData<Boolean> liveData, int indexBR) {
        if (indexBR == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9, game contest in progress, bit 512.
     */
    private boolean onChangeViewModelCloseVisible(MutableLiveData<Boolean> liveData, int indexBR) {
        if (indexBR == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs. 2048 lies inside every mask in executeBindings, so the
            // next pass re-reads every value and re-attaches the click listeners.
            this.dirtyFlags = 2048;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int indexBR) {
        // Slots match the updateLiveDataRegistration calls in executeBindings. Ids outside 0 to 9
        // report no change.
        switch (i) {
            case 0:
                return onChangeViewModelEmailEnabled((MutableLiveData) obj, indexBR);
            case 1:
                return onChangeViewModelSwitchState((SingleLiveEvent) obj, indexBR);
            case 2:
                return onChangeViewModelPushEnabled((MutableLiveData) obj, indexBR);
            case 3:
                return onChangeViewModelNotificationsState((MutableLiveData) obj, indexBR);
            case 4:
                return onChangeViewModelPushState((MutableLiveData) obj, indexBR);
            case 5:
                return onChangeViewModelTitleState((SingleLiveEvent) obj, indexBR);
            case 6:
                return onChangeViewModelSwitchEnabled((SingleLiveEvent) obj, indexBR);
            case 7:
                return onChangeViewModelEmailState((MutableLiveData) obj, indexBR);
            case 8:
                return onChangeViewModelTitleVisible((MutableLiveData) obj, indexBR);
            case 9:
                return onChangeViewModelCloseVisible((MutableLiveData) obj, indexBR);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((NotificationSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(NotificationSettingsViewModel notificationSettingsViewModel) {
        this.viewModel = notificationSettingsViewModel;
        synchronized (this) {
            // 1024 is in every value mask but not in the listener mask 2048. A new model therefore
            // refreshes all values without re-attaching the listeners, which need no change
            // because they read the model at click time.
            this.dirtyFlags |= 1024;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onViewClick(int i, View view) {
        // Ids come from the forwarders built in the constructor. 1 clears app notifications
        // (titleSwitch), 2 toggles the game contest (pushSwitch), 3 toggles promo (emailSwitch)
        // and 4 toggles book recommendation (notificationsSwitch). With no model, the click is
        // ignored.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        NotificationSettingsViewModel notificationSettingsViewModel = this.viewModel;
                        if (notificationSettingsViewModel != null) {
                            notificationSettingsViewModel.toggleBookRecommendation();
                        }
                    }
                } else {
                    NotificationSettingsViewModel notificationSettingsViewModel = this.viewModel;
                    if (notificationSettingsViewModel != null) {
                        notificationSettingsViewModel.togglePromo();
                    }
                }
            } else {
                NotificationSettingsViewModel notificationSettingsViewModel = this.viewModel;
                if (notificationSettingsViewModel != null) {
                    notificationSettingsViewModel.toggleGameContest();
                }
            }
        } else {
            NotificationSettingsViewModel notificationSettingsViewModel = this.viewModel;
            if (notificationSettingsViewModel != null) {
                notificationSettingsViewModel.clearAppNotifications();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes during this pass set new bits and
            // cause another pass.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NotificationSettingsViewModel notificationSettingsViewModel = this.viewModel;
        boolean settingsVisible;
        boolean emailEnabled;
        boolean switchState;
        boolean pushEnabled;
        boolean notificationsState;
        boolean pushState;
        boolean titleState;
        boolean switchEnabled;
        boolean emailState;
        boolean titleVisible;
        boolean closeVisible;
        // 4095 covers bits 0 to 11, so any pending change enters this block. Each inner mask is
        // 3072 (new model or full invalidation) plus one slot bit.
        if ((j & 4095) != 0) {
            // getEmailNotificationEnabled is read as a plain boolean, not observed, so it
            // refreshes only when the model is set or everything is invalidated. When bits 1024
            // and 2048 are clear it falls to false, but the visibility block below is skipped
            // then, so the false is never applied.
            settingsVisible = (j & 3072) != 0 && notificationSettingsViewModel != null ? notificationSettingsViewModel.getEmailNotificationEnabled() : false;
            // Example: promoInProgress emits, so j is 1. 1&3073 is non-zero, so slot 0 is re-read.
            // 1&3074 is 0, so promo error keeps its false default and its view update below is
            // skipped as well.
            if ((j & 3073) != 0) {
                LiveData<Boolean> liveData = notificationSettingsViewModel != null ? notificationSettingsViewModel.getPromoInProgress() : null;
                // Moves the slot 0 observer to the current model's LiveData, or removes it when
                // there is no model, so later emissions reach onFieldChange with id 0.
                updateLiveDataRegistration(0, liveData);
                // A missing model or a null value unboxes to false.
                emailEnabled = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                emailEnabled = false;
            }
            if ((j & 3074) != 0) {
                LiveData<Boolean> liveData = notificationSettingsViewModel != null ? notificationSettingsViewModel.getPromoError() : null;
                updateLiveDataRegistration(1, liveData);
                switchState = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                switchState = false;
            }
            if ((j & 3076) != 0) {
                LiveData<Boolean> liveData = notificationSettingsViewModel != null ? notificationSettingsViewModel.getPromoSubscribed() : null;
                updateLiveDataRegistration(2, liveData);
                pushEnabled = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                pushEnabled = false;
            }
            // Slot 3 feeds only the checked state of titleSwitch.
            if ((j & 3080) != 0) {
                LiveData<Boolean> liveData = notificationSettingsViewModel != null ? notificationSettingsViewModel.getAppNotificationEnabled() : null;
                updateLiveDataRegistration(3, liveData);
                notificationsState = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                notificationsState = false;
            }
            if ((j & 3088) != 0) {
                LiveData<Boolean> liveData = notificationSettingsViewModel != null ? notificationSettingsViewModel.getBookRecommendationInProgress() : null;
                updateLiveDataRegistration(4, liveData);
                pushState = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                pushState = false;
            }
            if ((j & 3104) != 0) {
                LiveData<Boolean> liveData = notificationSettingsViewModel != null ? notificationSettingsViewModel.getGameContestError() : null;
                updateLiveDataRegistration(5, liveData);
                titleState = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                titleState = false;
            }
            if ((j & 3136) != 0) {
                LiveData<Boolean> liveData = notificationSettingsViewModel != null ? notificationSettingsViewModel.getBookRecommendationError() : null;
                updateLiveDataRegistration(6, liveData);
                switchEnabled = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                switchEnabled = false;
            }
            if ((j & 3200) != 0) {
                LiveData<Boolean> liveData = notificationSettingsViewModel != null ? notificationSettingsViewModel.getGameContestSubscribed() : null;
                updateLiveDataRegistration(7, liveData);
                emailState = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                emailState = false;
            }
            if ((j & 3328) != 0) {
                LiveData<Boolean> liveData = notificationSettingsViewModel != null ? notificationSettingsViewModel.getBookRecommendationSubscribed() : null;
                updateLiveDataRegistration(8, liveData);
                titleVisible = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                titleVisible = false;
            }
            if ((j & 3584) != 0) {
                LiveData<Boolean> liveData = notificationSettingsViewModel != null ? notificationSettingsViewModel.getGameContestInProgress() : null;
                updateLiveDataRegistration(9, liveData);
                closeVisible = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                closeVisible = false;
            }
        } else {
            // No bits are pending, so only defaults are set, and every update below is skipped
            // because each one needs a bit.
            switchState = false;
            titleVisible = false;
            closeVisible = false;
            settingsVisible = false;
            emailEnabled = false;
            notificationsState = false;
            pushState = false;
            titleState = false;
            switchEnabled = false;
            pushEnabled = false;
            emailState = false;
        }
        // The three dividers and the upper three switches share one visibility; titleSwitch is
        // never hidden here.
        if ((j & 3072) != 0) {
            ViewVisibilityKt.setVisible(this.backDivider, settingsVisible);
            ViewVisibilityKt.setVisible(this.closeDivider, settingsVisible);
            ViewVisibilityKt.setVisible(this.switchesDivider, settingsVisible);
            ViewVisibilityKt.setVisible(this.emailSwitch, settingsVisible);
            ViewVisibilityKt.setVisible(this.notificationsSwitch, settingsVisible);
            ViewVisibilityKt.setVisible(this.pushSwitch, settingsVisible);
        }
        // Listeners depend only on the fixed forwarders, so they are attached only on a full
        // invalidation. emailSwitch gets id 3 (promo), notificationsSwitch id 4 (book
        // recommendation), pushSwitch id 2 (game contest) and titleSwitch id 1 (app
        // notifications).
        if ((j & 2048) != 0) {
            this.emailSwitch.setOnClickListener(this.notificationsClickListener);
            this.notificationsSwitch.setOnClickListener(this.pushClickListener);
            this.pushSwitch.setOnClickListener(this.emailClickListener);
            this.titleSwitch.setOnClickListener(this.titleClickListener);
        }
        // emailSwitch shows promo state: the error sets the logo flag, subscribed sets the checked
        // state and in progress drives the progress indicator.
        if ((j & 3074) != 0) {
            BindingsKt.setSubscriptionLogo(this.emailSwitch, switchState);
        }
        if ((j & 3076) != 0) {
            BindingsKt.setSwitchChecked(this.emailSwitch, pushEnabled);
        }
        if ((j & 3073) != 0) {
            BindingsKt.setSwitchProgressVisibility(this.emailSwitch, emailEnabled);
        }
        // notificationsSwitch shows book recommendation state from slots 6, 8 and 4.
        if ((j & 3136) != 0) {
            BindingsKt.setSubscriptionLogo(this.notificationsSwitch, switchEnabled);
        }
        if ((j & 3328) != 0) {
            BindingsKt.setSwitchChecked(this.notificationsSwitch, titleVisible);
        }
        if ((j & 3088) != 0) {
            BindingsKt.setSwitchProgressVisibility(this.notificationsSwitch, pushState);
        }
        // pushSwitch shows game contest state from slots 5, 7 and 9.
        if ((j & 3104) != 0) {
            BindingsKt.setSubscriptionLogo(this.pushSwitch, titleState);
        }
        if ((j & 3200) != 0) {
            BindingsKt.setSwitchChecked(this.pushSwitch, emailState);
        }
        if ((j & 3584) != 0) {
            BindingsKt.setSwitchProgressVisibility(this.pushSwitch, closeVisible);
        }
        // titleSwitch reflects only whether app notifications are enabled.
        if ((j & 3080) != 0) {
            BindingsKt.setSwitchChecked(this.titleSwitch, notificationsState);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still due.
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    private FragmentNotificationSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observed slots. Switch slots are 5 email, 7 notifications, 3 push
        // and 1 title. The buttons at 8 and 9 come from the id map.
        super(bindingComponent, root, 10, (AppCompatImageView) bindings[8], (AppCompatImageView) bindings[9], (SettingsSwitch) bindings[5], (SettingsSwitch) bindings[7], (SettingsSwitch) bindings[3], (SettingsSwitch) bindings[1], (CardView) bindings[11], (AppCompatTextView) bindings[10]);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout = constraintLayout;
        // Clears the tags used to find the bound views.
        constraintLayout.setTag(null);
        View view = (View) bindings[2];
        this.backDivider = view;
        view.setTag(null);
        View view2 = (View) bindings[4];
        this.closeDivider = view2;
        view2.setTag(null);
        View view3 = (View) bindings[6];
        this.switchesDivider = view3;
        view3.setTag(null);
        this.emailSwitch.setTag(null);
        this.notificationsSwitch.setTag(null);
        this.pushSwitch.setTag(null);
        this.titleSwitch.setTag(null);
        setRootTag(root);
        // These forwarder ids are the values onViewClick dispatches on.
        this.pushClickListener = new ViewClickForwarder(this, 4);
        this.emailClickListener = new ViewClickForwarder(this, 2);
        this.notificationsClickListener = new ViewClickForwarder(this, 3);
        this.titleClickListener = new ViewClickForwarder(this, 1);
        // Runs last, so every final field is assigned before the first rebind is requested. 2048
        // makes that first pass do everything.
        invalidateAll();
    }
}
