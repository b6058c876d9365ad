/*
 * Exposes layout resource ids from R as constants in this package, one field per component layout,
 * each copied from the R.layout entry with the same name.
 */
package ru.torbevik.ui.component;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that MobileOperatorTrialPanel.kt and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ComponentLayouts {

    /**
     * Not meant to be instantiated; all members are static.
     */
    private ComponentLayouts() {
    }

    /**
     * Each value is the layout id an inflater needs to build that component's view tree.
     */
    public static final int component_author = R.layout.component_author;
    public static final int component_book_series = R.layout.component_book_series;
    public static final int component_button = R.layout.component_button;
    public static final int component_info = R.layout.component_info;
    public static final int component_mobile_operator_trial_panel = R.layout.component_mobile_operator_trial_panel;
    public static final int component_selectable_item = R.layout.component_selectable_item;
    public static final int component_settings_switch = R.layout.component_settings_switch;
}
