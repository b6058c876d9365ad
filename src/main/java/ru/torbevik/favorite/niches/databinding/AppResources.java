/*
 * The class cannot be instantiated, and its single constant mirrors one style id for code that
 * reads this class.
 */
package ru.torbevik.favorite.niches.databinding;

import ru.torbevik.R;

/**
 * Resource style ids under the names that FavoriteGenresFragment.kt read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final int BaseAppTheme = R.style.BaseAppTheme;
}
