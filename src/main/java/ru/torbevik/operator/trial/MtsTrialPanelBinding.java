/*
 * Declares the binding for the operator trial panel layout. The concrete subclass fills the panel
 * field, and the static inflate methods inflate the layout through the data binding library and
 * return the binding it builds.
 */
package ru.torbevik.operator.trial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.feature.operator.trial.panel.Layouts;
import ru.torbevik.ui.views.MobileOperatorTrialPanel;

/**
 * Binding for the trial panel layout. It exposes the single panel view with an id, so callers can
 * reach it without calling findViewById.
 */
public abstract class MtsTrialPanelBinding extends ViewDataBinding {
    @NonNull
    public final MobileOperatorTrialPanel panel;

    /**
     * The panel is stored as a final field. It must be non-null, because the layout is expected to
     * always contain it.
     */
    protected MtsTrialPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, MobileOperatorTrialPanel panel) {
        // The base class keeps the root view and the number of observed fields; the concrete
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.panel = panel;
    }

    /**
     * With a null root the view is inflated unattached, and LayoutInflater then ignores
     * attachToRoot.
     */
    @NonNull
    public static MtsTrialPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the app-wide default binding component, so callers need not pass one themselves.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * bindingComponent may be null and is passed on unchanged.
     */
    @NonNull
    @Deprecated
    public static MtsTrialPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates Layouts.mts_trial_panel. The result is cast to this type, so that layout must
        // produce this binding class.
        return ViewDataBinding.inflateInternal(inflater, Layouts.mts_trial_panel, root, attachToRoot, bindingComponent);
    }
}
