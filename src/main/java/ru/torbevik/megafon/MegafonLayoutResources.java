/*
 * Publishes a layout id as a public static field for code that looks it up by this name; the value
 * is taken from R.
 */
package ru.torbevik.megafon;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that MegafonDataBinderMapper.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class MegafonLayoutResources {

    private MegafonLayoutResources() {
    }

    public static final int megafon_trial_panel = R.layout.megafon_trial_panel;
}
