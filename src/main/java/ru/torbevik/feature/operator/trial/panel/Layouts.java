/*
 * Gives the MTS trial panel's layout id a constant name, copied from R.
 */
package ru.torbevik.feature.operator.trial.panel;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that MtsTrialPanelBinding.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class Layouts {

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private Layouts() {
    }

    public static final int mts_trial_panel = R.layout.mts_trial_panel;
}
