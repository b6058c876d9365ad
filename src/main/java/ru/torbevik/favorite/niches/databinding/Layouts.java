/*
 * A non-instantiable holder that mirrors four R.layout values under the same names. For example,
 * Layouts.item_favorite_niche equals R.layout.item_favorite_niche.
 */
package ru.torbevik.favorite.niches.databinding;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that NicheButton.kt and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class Layouts {

    /**
     * The constructor is private, so nothing creates an instance and only the constants are used.
     */
    private Layouts() {
    }

    public static final int favorite_niches_placeholder = R.layout.favorite_niches_placeholder;
    public static final int fragment_favorite_genres = R.layout.fragment_favorite_genres;
    public static final int item_favorite_niche = R.layout.item_favorite_niche;
    public static final int view_favorite_niche_button = R.layout.view_favorite_niche_button;
}
