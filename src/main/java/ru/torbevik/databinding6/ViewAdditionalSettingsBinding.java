/*
 * Exposes the three settings rows of the view_additional_settings layout as public fields and
 * inflates that layout. The non-deprecated inflate fills in the default binding component and
 * delegates to the deprecated overload. That overload passes everything to inflateInternal and
 * casts the result to this type.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.feature.settings.presentation.component.SettingsRow;

/**
 * Base binding for view_additional_settings. The trailing TextView argument is dropped, so only
 * the three settings rows are exposed.
 */
public abstract class ViewAdditionalSettingsBinding extends ViewDataBinding {
    public final SettingsRow viewAdditionalDevices;
    public final SettingsRow viewAdditionalLanguage;
    public final SettingsRow viewAdditionalNotifications;

    /**
     * The rows are stored in argument order, so the subclass must pass devices, language and
     * notifications as the first to third rows.
     */
    protected ViewAdditionalSettingsBinding(Object debugComponent, View view, int localFieldCount, SettingsRow firstRow, SettingsRow secondRow, SettingsRow thirdRow, TextView textView) {
        super(debugComponent, view, localFieldCount);
        this.viewAdditionalDevices = firstRow;
        this.viewAdditionalLanguage = secondRow;
        this.viewAdditionalNotifications = thirdRow;
    }

    @Deprecated
    public static ViewAdditionalSettingsBinding inflate(LayoutInflater createComponent, ViewGroup inflate, boolean attachToRoot, Object _variable) {
        // The cast throws ClassCastException if the layout is bound to an unrelated class.
        return (ViewAdditionalSettingsBinding) ViewDataBinding.inflateInternal(createComponent, R.layout.view_additional_settings, inflate, attachToRoot, _variable);
    }

    public static ViewAdditionalSettingsBinding inflate(LayoutInflater createComponent, ViewGroup inflate, boolean attachToRoot) {
        return inflate(createComponent, inflate, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
