/*
 * Holds the two identity view ids copied from R as static fields; the private constructor prevents
 * instances.
 */
package ru.torbevik.databinding4;

import ru.torbevik.R;

/**
 * Resource view ids under the names that ComponentIndentityTypeBindingImpl.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int identityIcon = R.id.identityIcon;
    public static final int identityText = R.id.identityText;
}
