/*
 * Exposes the notification settings views and their NotificationSettingsViewModel to callers. The
 * inflate methods build the layout through the data binding runtime without a parent and return
 * the concrete subclass cast to this type. Callers then pass a model with setViewModel and reach
 * the switches and buttons through the public fields.
 */
package ru.torbevik.notification.settings.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.feature.settings.notification.Layouts;
import ru.torbevik.notifications.settings.NotificationSettingsViewModel;
import ru.torbevik.ui.component.SettingsSwitch;

public abstract class FragmentNotificationSettingsBinding extends ViewDataBinding {

    public final AppCompatImageView backButton;

    public final AppCompatImageView closeButton;

    public final SettingsSwitch emailSwitch;

    public final SettingsSwitch notificationsSwitch;

    public final SettingsSwitch pushSwitch;

    public final SettingsSwitch titleSwitch;

    protected NotificationSettingsViewModel viewModel;

    protected FragmentNotificationSettingsBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        AppCompatImageView backButton,
        AppCompatImageView closeButton,
        SettingsSwitch emailSwitch,
        SettingsSwitch notificationsSwitch,
        SettingsSwitch pushSwitch,
        SettingsSwitch titleSwitch,
        CardView switchesLayout,
        AppCompatTextView title
    ) {
        // Only the two buttons and the four switches become fields. _localFieldCount tells the
        // base class how many observed values the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.emailSwitch = emailSwitch;
        this.notificationsSwitch = notificationsSwitch;
        this.pushSwitch = pushSwitch;
        this.titleSwitch = titleSwitch;
    }

    public static FragmentNotificationSettingsBinding inflate(
        LayoutInflater inflater
    ) {
        // Uses the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNotificationSettingsBinding inflate(
        LayoutInflater inflater,
        Object component
    ) {
        // Passes a null parent with attachToParent false, so the caller must add the returned root
        // to a container itself.
        return (FragmentNotificationSettingsBinding) ViewDataBinding.inflateInternal(inflater, Layouts.fragment_notification_settings,
                null, false, component);
    }

    public abstract void setViewModel(NotificationSettingsViewModel viewModel);

    /**
     * Null until setViewModel stores a model.
     */
    public NotificationSettingsViewModel getViewModel() {
        return viewModel;
    }
}
