/*
 * Non-instantiable holder that re-exports one framework colour resource id from the system's
 * dynamic palette.
 */
package bq;

/**
 * Colours of the system palette the reader colour modes use.
 */
public final class AndroidColors {

    private AndroidColors() {
    }

    /** The darkest neutral colour of the system palette, for text on a light page. */
    public static final int system_neutral1_900 = android.R.color.system_neutral1_900;
}
