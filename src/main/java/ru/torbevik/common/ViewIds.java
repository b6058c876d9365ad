/*
 * Exposes the card and emoji view ids as static ints taken from R, so classes can read them from
 * this holder.
 */
package ru.torbevik.common;

import ru.torbevik.R;

/**
 * Resource view ids under the names that CookieBars.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int card = R.id.card;
    public static final int tv_emoji = R.id.tv_emoji;
}
