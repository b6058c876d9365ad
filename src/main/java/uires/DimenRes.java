/*
 * Holds one dimen id under its own name; the private constructor keeps the class from being
 * instantiated.
 */
package uires;

import ru.torbevik.R;

/**
 * Resource dimen ids under the names that the ui-kit views read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class DimenRes {

    private DimenRes() {
    }

    public static final int segment_spacing = R.dimen.segment_spacing;
}
