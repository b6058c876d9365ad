/*
 * A static helper that reports dynamic colour support from the API level alone: true from Android
 * 12 (API 31, S) upward, false below.
 */
package lz;

import android.os.Build;

/**
 * Theme checks of the reader colour modes.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * Whether the system offers its own (dynamic) palette colours, which the day mode's text uses.
     */
    public static boolean isDynamicColorAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
