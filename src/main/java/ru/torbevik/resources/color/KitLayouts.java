/*
 * Holds only the kit_button layout resource id, copied from R so KitButton.kt can reach it by this
 * name.
 */
package ru.torbevik.resources.color;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that KitButton.kt read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class KitLayouts {

    private KitLayouts() {
    }

    public static final int kit_button = R.layout.kit_button;
}
