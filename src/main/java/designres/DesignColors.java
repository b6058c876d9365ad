/*
 * Gives reader views one colour resource id, copied from the app's R, to use as their default
 * tint.
 */
package designres;

/**
 * Colour ids of the design system that reader views fall back to.
 */
public final class DesignColors {

    private DesignColors() {
    }

    /** Default icon and outline tint. */
    public static final int tint = ru.torbevik.R.color.reader_app_theme_tint;
}
