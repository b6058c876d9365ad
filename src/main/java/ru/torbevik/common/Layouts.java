/*
 * Exposes the custom cookie layout id as a static int taken from R, so classes can read it from
 * this holder.
 */
package ru.torbevik.common;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that CookieBars.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class Layouts {

    private Layouts() {
    }

    public static final int custom_cookie = R.layout.custom_cookie;
}
