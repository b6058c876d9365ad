/*
 * Seventeen layout ids for the ui-kit components, among them loading variants, tab items, chips,
 * badges and a subscribe panel, held as constants in a class that is never instantiated.
 */
package uires;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that the ui-kit views read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ComponentLayoutIds {

    private ComponentLayoutIds() {
    }

    public static final int component_author = R.layout.component_author;
    /**
     * Loading layouts have ids of their own, next to the loaded ones, as with author and book
     * series.
     */
    public static final int component_author_loading = R.layout.component_author_loading;
    public static final int component_book_counters = R.layout.component_book_counters;
    public static final int component_book_series = R.layout.component_book_series;
    public static final int component_book_series_loading = R.layout.component_book_series_loading;
    public static final int component_carousel = R.layout.component_carousel;
    public static final int component_feature = R.layout.component_feature;
    public static final int component_mobile_operator_trial_panel = R.layout.component_mobile_operator_trial_panel;
    public static final int component_settings_switch = R.layout.component_settings_switch;
    public static final int component_tabs = R.layout.component_tabs;
    /**
     * The single tab's layout is a separate resource from component_tabs.
     */
    public static final int component_tabs_tab = R.layout.component_tabs_tab;
    public static final int item_page_load_error = R.layout.item_page_load_error;
    public static final int view_bookcard_block_title_link = R.layout.view_bookcard_block_title_link;
    public static final int view_chip = R.layout.view_chip;
    public static final int view_credit_count = R.layout.view_credit_count;
    public static final int view_notifications_badge = R.layout.view_notifications_badge;
    /**
     * A different resource from preview_subscribe_panel, the layout that
     * PreviewSubscribePanelBinding inflates.
     */
    public static final int view_preview_subscribe_panel = R.layout.view_preview_subscribe_panel;
}
