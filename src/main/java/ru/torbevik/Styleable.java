/*
 * Re-exports R's VectorView styleable array through this class.
 */
package ru.torbevik;

import ru.torbevik.R;

/**
 * Resource styleable arrays and attribute indexes under the names that CenteredCirclePageIndicator.java and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class Styleable {

    private Styleable() {
    }

    /**
     * This is the same array object as R.styleable.VectorView, not a copy.
     */
    public static final int[] VectorView = R.styleable.VectorView;
}
