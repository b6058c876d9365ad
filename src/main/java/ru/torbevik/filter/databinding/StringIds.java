/*
 * Holds Android string resource ids as public static final int fields, each marked @StringRes so
 * that Android lint can flag one being passed where a different kind of resource id is expected.
 * Most fields get their number in the declaration, which makes them compile-time constants. Twenty
 * are declared without a value and assigned in the static block at the end of the class. The two
 * kinds hold fixed numbers at runtime in the same way, but only the first kind can appear in
 * switch case labels or annotation arguments, and only the second kind is read from this class
 * when the program runs.
 */
package ru.torbevik.filter.databinding;

import androidx.annotation.StringRes;

/**
 * Callers reach every value as StringIds.name. Nothing here holds instance state, and every
 * field's value is fixed once class initialization has finished.
 */
public final class StringIds {
    /**
     * app_name and the other literal fields are constant expressions, so javac copies the number
     * into each class that reads them. If a literal here changes, those callers keep the old
     * number until they are recompiled as well.
     */
    @StringRes
    public static final int app_name = 2131886169;
    @StringRes
    public static final int branding = 2131886330;
    @StringRes
    public static final int branding_pager_indicator = 2131886339;
    @StringRes
    public static final int branding_shelves_buttons = 2131886344;
    @StringRes
    public static final int branding_toolbar = 2131886345;
    @StringRes
    public static final int branding_background = 2131886332;
    @StringRes
    public static final int branding_button_secondary = 2131886336;
    @StringRes
    public static final int branding_avatar = 2131886331;
    @StringRes
    public static final int branding_series = 2131886343;
    @StringRes
    public static final int branding_progress = 2131886340;
    @StringRes
    public static final int branding_bookcard_reading_status = 2131886333;
    @StringRes
    public static final int branding_userbooks = 2131886346;
    @StringRes
    public static final int branding_bookset_count = 2131886335;
    @StringRes
    public static final int appbar_scrolling_view_behavior = 2131886170;
    @StringRes
    public static final int bottom_sheet_behavior = 2131886329;
    @StringRes
    public static final int branding_review = 2131886341;
    @StringRes
    public static final int branding_review_send = 2131886342;
    @StringRes
    public static final int branding_flexibleratingbar = 2131886338;
    @StringRes
    public static final int branding_bookrating = 2131886334;
    @StringRes
    public static final int branding_dashboard_book_list = 2131886337;
    @StringRes
    public static final int hide_bottom_view_on_scroll_behavior = 2131886943;
    @StringRes
    public static final int fab_transformation_scrim_behavior = 2131886768;
    @StringRes
    public static final int fab_transformation_sheet_behavior = 2131886769;
    /**
     * The four books_type_filter_ ids (all, books, audiobooks, synced) sit together as one set of
     * labels. Each is a literal, so any of them can serve as a case label in a switch over a
     * filter's string id.
     */
    @StringRes
    public static final int books_type_filter_all = 2131886311;
    @StringRes
    public static final int books_type_filter_books = 2131886313;
    @StringRes
    public static final int books_type_filter_audiobooks = 2131886312;
    @StringRes
    public static final int books_type_filter_synced = 2131886314;
    @StringRes
    public static final int close = 2131886371;
    @StringRes
    public static final int item_view_role_description = 2131886962;
    @StringRes
    public static final int exposed_dropdown_menu_content_description = 2131886767;
    @StringRes
    public static final int material_slider_range_start = 2131886989;
    @StringRes
    public static final int material_slider_range_end = 2131886988;
    @StringRes
    public static final int mtrl_picker_date_header_selected = 2131887040;
    @StringRes
    public static final int mtrl_picker_date_header_unselected = 2131887042;
    @StringRes
    public static final int mtrl_picker_day_of_week_column_header = 2131887043;
    @StringRes
    public static final int mtrl_picker_invalid_format = 2131887044;
    @StringRes
    public static final int mtrl_picker_invalid_format_use = 2131887046;
    @StringRes
    public static final int mtrl_picker_invalid_format_example = 2131887045;
    @StringRes
    public static final int mtrl_picker_range_header_selected = 2131887052;
    @StringRes
    public static final int mtrl_picker_range_header_only_start_selected = 2131887051;
    @StringRes
    public static final int mtrl_picker_range_header_only_end_selected = 2131887050;
    @StringRes
    public static final int mtrl_picker_range_header_unselected = 2131887054;
    @StringRes
    public static final int mtrl_picker_save = 2131887055;
    @StringRes
    public static final int mtrl_picker_confirm = 2131887039;
    @StringRes
    public static final int mtrl_picker_cancel = 2131887038;
    @StringRes
    public static final int mtrl_picker_text_input_date_hint = 2131887056;
    @StringRes
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131887058;
    @StringRes
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131887057;
    @StringRes
    public static final int mtrl_picker_text_input_day_abbr = 2131887059;
    @StringRes
    public static final int mtrl_picker_text_input_month_abbr = 2131887060;
    @StringRes
    public static final int mtrl_picker_text_input_year_abbr = 2131887061;
    @StringRes
    public static final int mtrl_picker_a11y_next_month = 2131887035;
    @StringRes
    public static final int mtrl_picker_a11y_prev_month = 2131887036;
    @StringRes
    public static final int mtrl_picker_announce_current_selection = 2131887037;
    @StringRes
    public static final int material_timepicker_hour = 2131886991;
    @StringRes
    public static final int material_timepicker_minute = 2131886992;
    @StringRes
    public static final int material_timepicker_select_time = 2131886994;
    @StringRes
    public static final int material_timepicker_am = 2131886990;
    @StringRes
    public static final int material_timepicker_pm = 2131886993;
    @StringRes
    public static final int material_clock_display_divider = 2131886982;
    @StringRes
    public static final int material_clock_toggle_content_description = 2131886983;
    @StringRes
    public static final int material_hour_selection = 2131886984;
    @StringRes
    public static final int material_minute_selection = 2131886986;
    @StringRes
    public static final int material_hour_suffix = 2131886985;
    @StringRes
    public static final int material_minute_suffix = 2131886987;
    @StringRes
    public static final int mtrl_badge_numberless_content_description = 2131887031;
    @StringRes
    public static final int password_toggle_content_description = 2131887094;
    @StringRes
    public static final int path_password_eye = 2131887095;
    @StringRes
    public static final int path_password_eye_mask_strike_through = 2131887096;
    @StringRes
    public static final int path_password_eye_mask_visible = 2131887097;
    @StringRes
    public static final int path_password_strike_through = 2131887098;
    @StringRes
    public static final int mtrl_picker_navigate_to_year_description = 2131887048;
    @StringRes
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887062;
    @StringRes
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131887064;
    @StringRes
    public static final int mtrl_picker_toggle_to_year_selection = 2131887065;
    @StringRes
    public static final int mtrl_picker_toggle_to_day_selection = 2131887063;
    @StringRes
    public static final int chip_text = 2131886367;
    @StringRes
    public static final int mtrl_chip_close_icon_content_description = 2131887032;
    @StringRes
    public static final int mtrl_picker_date_header_title = 2131887041;
    @StringRes
    public static final int mtrl_picker_range_header_title = 2131887053;
    @StringRes
    public static final int mtrl_picker_invalid_range = 2131887047;
    @StringRes
    public static final int mtrl_picker_out_of_range = 2131887049;
    @StringRes
    public static final int mtrl_exceed_max_badge_number_suffix = 2131887034;
    @StringRes
    public static final int mtrl_exceed_max_badge_number_content_description = 2131887033;
    @StringRes
    public static final int abc_action_bar_home_description = 2131886082;
    @StringRes
    public static final int abc_action_bar_up_description = 2131886083;
    @StringRes
    public static final int abc_action_menu_overflow_description = 2131886084;
    @StringRes
    public static final int abc_action_mode_done = 2131886085;
    @StringRes
    public static final int abc_activity_chooser_view_see_all = 2131886086;
    @StringRes
    public static final int abc_activitychooserview_choose_application = 2131886087;
    @StringRes
    public static final int abc_capital_off = 2131886088;
    @StringRes
    public static final int abc_capital_on = 2131886089;
    @StringRes
    public static final int abc_search_hint = 2131886100;
    @StringRes
    public static final int abc_searchview_description_search = 2131886103;
    @StringRes
    public static final int abc_searchview_description_query = 2131886102;
    @StringRes
    public static final int abc_searchview_description_clear = 2131886101;
    @StringRes
    public static final int abc_searchview_description_submit = 2131886104;
    @StringRes
    public static final int abc_searchview_description_voice = 2131886105;
    @StringRes
    public static final int abc_shareactionprovider_share_with_application = 2131886107;
    @StringRes
    public static final int abc_shareactionprovider_share_with = 2131886106;
    @StringRes
    public static final int status_bar_notification_info_overflow = 2131887545;
    @StringRes
    public static final int abc_menu_ctrl_shortcut_label = 2131886091;
    @StringRes
    public static final int abc_menu_enter_shortcut_label = 2131886093;
    @StringRes
    public static final int abc_menu_delete_shortcut_label = 2131886092;
    @StringRes
    public static final int abc_menu_shift_shortcut_label = 2131886096;
    @StringRes
    public static final int abc_menu_space_shortcut_label = 2131886097;
    @StringRes
    public static final int abc_menu_meta_shortcut_label = 2131886095;
    @StringRes
    public static final int abc_menu_function_shortcut_label = 2131886094;
    @StringRes
    public static final int abc_menu_sym_shortcut_label = 2131886098;
    @StringRes
    public static final int abc_menu_alt_shortcut_label = 2131886090;
    @StringRes
    public static final int abc_prepend_shortcut_label = 2131886099;
    @StringRes
    public static final int abc_toolbar_collapse_description = 2131886108;
    @StringRes
    public static final int search_menu_title = 2131887428;
    /**
     * filter_language_title has no initializer. Java treats it as a blank final that the static
     * block must assign exactly once, so it is not a constant expression. For example, `case
     * StringIds.app_name:` compiles, but `case StringIds.filter_language_title:` is rejected,
     * because this value is only known after StringIds initializes.
     */
    @StringRes
    public static final int filter_language_title;
    @StringRes
    public static final int filter_language_description = 2131886818;
    /**
     * filter_subscription_title is blank like filter_language_title, while the subscription option
     * ids further down carry literals. Code that must use a constant can use the options but not
     * this title.
     */
    @StringRes
    public static final int filter_subscription_title;
    /**
     * filters_error_internet_connection is blank, but toast_error_internet_connection on the next
     * field has a literal. The two connection messages therefore differ: a reader of this one
     * loads StringIds, while the toast id is inlined into its callers.
     */
    @StringRes
    public static final int filters_error_internet_connection;
    @StringRes
    public static final int toast_error_internet_connection = 2131887580;
    @StringRes
    public static final int filters = 2131886830;
    /**
     * filter_show_podcasts and filter_show_books also get their numbers in the static block.
     * Reading either one from another class runs StringIds' initializer first, and that
     * initializer assigns all twenty blank fields at once.
     */
    @StringRes
    public static final int filter_show_podcasts;
    @StringRes
    public static final int filter_show_books;
    @StringRes
    public static final int filters_clear_settings = 2131886831;
    @StringRes
    public static final int filter_all = 2131886812;
    /**
     * Within the book-type section, only this title is blank. The description, books and
     * audio_books ids next to it are literals, so only those three are usable where Java needs a
     * constant.
     */
    @StringRes
    public static final int filter_book_type_title;
    @StringRes
    public static final int filter_book_type_description = 2131886816;
    @StringRes
    public static final int filter_book_type_books = 2131886815;
    @StringRes
    public static final int filter_book_type_audio_books = 2131886814;
    /**
     * The subscription options come as six literal ids: single_subscription, premium, standard,
     * rent_only, audio and free. Adding a seventh option means adding a field here.
     */
    @StringRes
    public static final int filter_subscription_single_subscription = 2131886827;
    @StringRes
    public static final int filter_subscription_premium = 2131886825;
    @StringRes
    public static final int filter_subscription_standard = 2131886828;
    @StringRes
    public static final int filter_subscription_rent_only = 2131886826;
    @StringRes
    public static final int filter_subscription_audio = 2131886823;
    @StringRes
    public static final int filter_subscription_free = 2131886824;
    @StringRes
    public static final int filter_reset = 2131886820;
    @StringRes
    public static final int filter_apply = 2131886813;
    @StringRes
    public static final int no_books = 2131887076;
    @StringRes
    public static final int no_audiobooks = 2131887075;
    /**
     * catalog_settings is blank and is the first field the static block assigns.
     */
    @StringRes
    public static final int catalog_settings;
    /**
     * The fragment_bookcard_book_reading_status_ ids have one _empty variant for each status name:
     * all, want, reading, listening, offline, loaded, finished and finished_audio. All eight are
     * literals.
     */
    @StringRes
    public static final int fragment_bookcard_book_reading_status_all_empty = 2131886861;
    @StringRes
    public static final int fragment_bookcard_book_reading_status_want_empty = 2131886871;
    @StringRes
    public static final int fragment_bookcard_book_reading_status_reading_empty = 2131886869;
    @StringRes
    public static final int fragment_bookcard_book_reading_status_listening_empty = 2131886865;
    @StringRes
    public static final int fragment_bookcard_book_reading_status_offline_empty = 2131886867;
    @StringRes
    public static final int fragment_bookcard_book_reading_status_loaded_empty = 2131886866;
    @StringRes
    public static final int fragment_bookcard_book_reading_status_finished_empty = 2131886864;
    @StringRes
    public static final int fragment_bookcard_book_reading_status_finished_audio_empty = 2131886863;
    @StringRes
    public static final int character_counter_content_description = 2131886364;
    @StringRes
    public static final int character_counter_overflowed_content_description = 2131886365;
    @StringRes
    public static final int character_counter_pattern = 2131886366;
    @StringRes
    public static final int clear_text_end_icon_content_description = 2131886370;
    @StringRes
    public static final int empty = 2131886493;
    @StringRes
    public static final int error_icon_content_description = 2131886515;
    @StringRes
    public static final int lorem = 2131886981;
    @StringRes
    public static final int icon_content_description = 2131886951;
    @StringRes
    public static final int stub = 2131887550;
    @StringRes
    public static final int credits_count_zero = 2131886425;
    @StringRes
    public static final int credits_your_quantity = 2131886426;
    @StringRes
    public static final int something_wrong = 2131887539;
    @StringRes
    public static final int rent = 2131887411;
    /**
     * From event_param_type down to event_filter_restore_to_default, every event_ field is blank,
     * thirteen in all. Their numbers come from the static block, so none of them can be used in a
     * case label or an annotation argument.
     */
    @StringRes
    public static final int event_param_type;
    @StringRes
    public static final int event_filter_type_all;
    @StringRes
    public static final int event_filter_type_text;
    @StringRes
    public static final int event_filter_type_audio;
    @StringRes
    public static final int event_filter_type_sync;
    @StringRes
    public static final int event_filter_by_lang;
    @StringRes
    public static final int event_filter_by_book_type;
    @StringRes
    public static final int event_filter_by_subscription;
    /**
     * In the event_filter_subscription_type_ group, free, standard and premuim are blank here,
     * while rent_only and audio, declared near the end of the class, have literals.
     */
    @StringRes
    public static final int event_filter_subscription_type_free;
    @StringRes
    public static final int event_filter_subscription_type_standard;
    @StringRes
    public static final int event_filter_subscription_type_premuim;
    @StringRes
    public static final int event_filter_open;
    @StringRes
    public static final int event_filter_restore_to_default;
    /**
     * The search_status_info_ and search_status_text_ ids pair up by outcome: empty, server error
     * and network error. The info side has two extra ids, network_error_update and
     * additional_server, which have no text counterpart.
     */
    @StringRes
    public static final int search_status_info_empty = 2131887435;
    @StringRes
    public static final int search_status_info_server_error = 2131887438;
    @StringRes
    public static final int search_status_info_network_error_update = 2131887437;
    @StringRes
    public static final int search_status_info_network_error = 2131887436;
    @StringRes
    public static final int search_status_info_additional_server = 2131887434;
    /**
     * The three search_status_text_ ids are literals, like their info counterparts, so a switch
     * over the search outcome can use any of them as a case label.
     */
    @StringRes
    public static final int search_status_text_empty = 2131887439;
    @StringRes
    public static final int search_status_text_network_error = 2131887440;
    @StringRes
    public static final int search_status_text_server_error = 2131887441;
    /**
     * event_filter_subscription_type_rent_only and event_filter_subscription_type_audio are
     * constant expressions, unlike the free, standard and premuim fields of the same group. So
     * these two can appear in case labels where the other three cannot.
     */
    @StringRes
    public static final int event_filter_subscription_type_rent_only = 2131886702;
    @StringRes
    public static final int event_filter_subscription_type_audio = 2131886699;

    static {
        // Assigns the twenty blank finals declared above, in alphabetical order of name. The order
        // has no effect because no assignment reads another field. Still, each blank field must be
        // assigned exactly once here or compilation fails, so a new blank field needs its own line
        // in this block.
        catalog_settings = 2131886357;
        event_filter_by_book_type = 2131886694;
        event_filter_by_lang = 2131886695;
        event_filter_by_subscription = 2131886696;
        event_filter_open = 2131886697;
        event_filter_restore_to_default = 2131886698;
        event_filter_subscription_type_free = 2131886700;
        event_filter_subscription_type_premuim = 2131886701;
        event_filter_subscription_type_standard = 2131886703;
        event_filter_type_all = 2131886704;
        event_filter_type_audio = 2131886705;
        event_filter_type_sync = 2131886706;
        event_filter_type_text = 2131886707;
        // event_param_type follows the event_filter_ assignments only because of alphabetical
        // order. It is assigned just like them, in one statement that reads nothing else.
        event_param_type = 2131886709;
        // The remaining filter_ and filters_ titles are assigned after the event_ fields. They are
        // independent values, so putting them in any other order would not change what callers
        // see.
        filter_book_type_title = 2131886817;
        filter_language_title = 2131886819;
        filter_show_books = 2131886821;
        filter_show_podcasts = 2131886822;
        filter_subscription_title = 2131886829;
        // No other class can observe any of these fields at zero. The JVM completes this block,
        // including this last assignment, before another class's read of a blank field returns.
        filters_error_internet_connection = 2131886832;
    }
}
