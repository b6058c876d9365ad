/*
 * Declares the settings switch binding that callers use. It has four public view fields, filled
 * from the subclass's constructor arguments, and static inflate methods that always inflate the
 * component_settings_switch layout. inflate uses the default binding component and delegates to
 * inflateWithComponent, which passes the layout ID to inflateInternal and returns the result typed
 * as this class.
 */
package ru.torbevik.ui.component.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.torbevik.ui.component.ComponentLayouts;

/**
 * Base type for the settings switch layout. Callers hold this type, and the subclass supplies the
 * views.
 */
public abstract class ComponentSettingsSwitchBinding extends ViewDataBinding {

    /**
     * guideline and layout are accepted but not stored in any field.
     */
    protected ComponentSettingsSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialTextView description, Guideline guideline, LinearLayout layout, CircularProgressIndicator progress, SwitchCompat switch_view, MaterialTextView title) {
        // Four of the six views become public final fields. Title and description share a type, so
        // only the parameter order keeps them apart.
        super(_bindingComponent, _root, _localFieldCount);
        descriptionView = description;
        progressView = progress;
        switchView = switch_view;
        titleView = title;
    }

    public final MaterialTextView descriptionView;

    public final CircularProgressIndicator progressView;

    public final SwitchCompat switchView;

    public final MaterialTextView titleView;

    /**
     * getDefaultComponent returns null unless the app has called
     * DataBindingUtil.setDefaultComponent, and that null is passed through as the component.
     */
    @NonNull
    public static ComponentSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * component may be null. It is passed on unchanged, together with the parent and the attach
     * flag.
     */
    @Deprecated
    @NonNull
    public static ComponentSettingsSwitchBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout resource is fixed, so the result always binds component_settings_switch.
        return inflateInternal(inflater, ComponentLayouts.component_settings_switch, root, attachToRoot, component);
    }

}
