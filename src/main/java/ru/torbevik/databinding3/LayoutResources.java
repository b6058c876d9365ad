/*
 * Collects two layout ids from R under their own names; the private constructor leaves the static
 * fields as the only usable members.
 */
package ru.torbevik.databinding3;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that AppDataBinderMapper.java and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class LayoutResources {

    private LayoutResources() {
    }

    public static final int favorites_panel = R.layout.favorites_panel;
    public static final int favourites_list_item_count = R.layout.favourites_list_item_count;
}
