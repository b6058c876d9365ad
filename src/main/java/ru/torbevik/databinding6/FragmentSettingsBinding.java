/*
 * Declares the settings screen binding, which ties two view models to the views of the
 * fragment_settings layout. The constructor keeps additionalSettings and subscriptions in final
 * fields. The view model fields are protected so the subclass's setters can store them and read
 * them when it binds. Callers inflate through the three-argument inflate, which supplies the
 * default component, and then hand over the view models through the two abstract setters.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.feature.settings.presentation.component.AdditionalSettingsView;
import ru.torbevik.feature.settings.presentation.component.SubscriptionsView;
import ru.torbevik.feature.settings.presentation.component.SupportInfoView;
import ru.torbevik.feature.settings.presentation.component.UserInfoView;
import ru.torbevik.credit.presentation.CreditInfoViewModel;
import ru.torbevik.settings.viewmodel.SettingsViewModel;
import ru.torbevik.uikit.master.component.button.KitButton;

/**
 * Binds the settings screen to two view models; either may be left null, in which case the views
 * they drive get false or null values.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
    /**
     * Typed as SettingsViewModel; the subclass stores it in setSubscriptionViewModel, and it may
     * hold null.
     */
    protected SettingsViewModel subscriptionViewModel;
    /**
     * Typed as CreditInfoViewModel; setSettingsViewModel stores it, and null is allowed.
     */
    protected CreditInfoViewModel settingsViewModel;

    /**
     * Public and final, assigned once in the constructor from the view the subclass finds in the
     * layout.
     */
    public final AdditionalSettingsView additionalSettings;
    public final SubscriptionsView subscriptions;
    /**
     * Only additionalSettings and subscriptions are kept as fields; the other views are passed in
     * but not stored.
     */
    protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      TextView fragmentSettingsStorageCleanDescription,
                                      AdditionalSettingsView additionalSettings,
                                      SubscriptionsView subscriptions,
                                      SupportInfoView settingsSupportInfo,
                                      UserInfoView settingsUserInfo,
                                      TextView settingsVersion, KitButton showBooks, Toolbar toolbar
    ) {
        // The base class is built first; the local field count tells it how many observed sources
        // the subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.additionalSettings = additionalSettings;
        this.subscriptions = subscriptions;

    }

    /**
     * Drives visibility of additional settings and the credit count visibility on the
     * subscriptions view.
     */
    public abstract void setSubscriptionViewModel(SettingsViewModel subscriptionViewModel);
    /**
     * Drives credit info visibility and the two credit count texts on the subscriptions view.
     */
    public abstract void setSettingsViewModel(CreditInfoViewModel settingsViewModel);
    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                  boolean attachToRoot) {
        // Uses the library's default binding component, which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                  boolean attachToRoot, Object bindingComponent) {
        // Always inflates fragment_settings with the given component.
        return inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot,
                bindingComponent);
    }

}
