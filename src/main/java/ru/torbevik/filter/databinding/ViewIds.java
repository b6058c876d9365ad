/*
 * Gathers eleven view ids of the filter screens as static fields read from ru.torbevik.R; the
 * private constructor prevents instances.
 */
package ru.torbevik.filter.databinding;

import ru.torbevik.R;

/**
 * Resource view ids under the names that FragmentChooseFilterTypeBindingImpl.java and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    /**
     * This field and the language settings ViewIds.appbar_layout both read
     * ru.torbevik.R.id.appbar_layout, so they hold the same id; the same holds for
     * collapsingToolbarLayout, parent_layout and toolbar.
     */
    public static final int appbar_layout = R.id.appbar_layout;
    public static final int button_apply_filter = R.id.button_apply_filter;
    public static final int button_layout = R.id.button_layout;
    public static final int collapsingToolbarLayout = R.id.collapsingToolbarLayout;
    public static final int filterChangeDot = R.id.filterChangeDot;
    public static final int filterMenuLayout = R.id.filterMenuLayout;
    public static final int fragment_content = R.id.fragment_content;
    public static final int load_filter_progress = R.id.load_filter_progress;
    public static final int parent_layout = R.id.parent_layout;
    public static final int show_books = R.id.show_books;
    public static final int toolbar = R.id.toolbar;
}
