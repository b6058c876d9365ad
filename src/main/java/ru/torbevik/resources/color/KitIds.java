/*
 * Holds the two KitButton view ids from R, one for the button itself and one for its progress
 * view, under the names KitButton.kt uses.
 */
package ru.torbevik.resources.color;

import ru.torbevik.R;

/**
 * Resource view ids under the names that KitButton.kt read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class KitIds {

    private KitIds() {
    }

    public static final int kit_button = R.id.kit_button;
    public static final int kit_button_progress = R.id.kit_button_progress;
}
