/*
 * Gives the MTS trial panel's view id a constant name, copied from R.
 */
package ru.torbevik.feature.operator.trial.panel;

import ru.torbevik.R;

/**
 * Resource view ids under the names that MtsTrialPanelBindingImpl.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ViewIds {

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private ViewIds() {
    }

    public static final int mtsTrialPanel = R.id.mtsTrialPanel;
}
