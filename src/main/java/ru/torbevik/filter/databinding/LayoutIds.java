/*
 * Gathers the filter feature's five layout ids, from the activity down to the menu item with
 * state, as static fields read from ru.torbevik.R; the private constructor prevents instances, and
 * a renamed or deleted layout breaks compilation here.
 */
package ru.torbevik.filter.databinding;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that ItemFilterTypeBinding.java and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int activity_filter = R.layout.activity_filter;
    public static final int fragment_choose_filter = R.layout.fragment_choose_filter;
    public static final int fragment_choose_filter_type = R.layout.fragment_choose_filter_type;
    public static final int item_filter_type = R.layout.item_filter_type;
    public static final int menu_filter_item_with_state = R.layout.menu_filter_item_with_state;
}
