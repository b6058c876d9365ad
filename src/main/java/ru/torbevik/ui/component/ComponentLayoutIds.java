package ru.torbevik.ui.component;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that ComponentDataBinderMapper.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ComponentLayoutIds {

    private ComponentLayoutIds() {
    }

    public static final int component_author = R.layout.component_author;
    public static final int component_author_loading = R.layout.component_author_loading;
    public static final int component_book_counters = R.layout.component_book_counters;
    public static final int component_book_series = R.layout.component_book_series;
    public static final int component_book_series_loading = R.layout.component_book_series_loading;
    public static final int component_mobile_operator_trial_panel = R.layout.component_mobile_operator_trial_panel;
    public static final int component_settings_switch = R.layout.component_settings_switch;
    public static final int component_tabs = R.layout.component_tabs;
    public static final int component_tabs_tab = R.layout.component_tabs_tab;
}
