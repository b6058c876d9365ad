/*
 * Groups int ids as constants, one field per string, which callers pass wherever such an id is
 * expected. The fields appear in name order and their values rise with that order, with gaps
 * between groups. Most are compile-time constants, copied into the code that reads them; five
 * notification fields are instead assigned in the static block, so their values are read from this
 * class at run time, and the first such read triggers its initialization.
 */
package ru.torbevik.strings;

/**
 * String resource ids used by this module.
 */
public final class StringIds {
    /**
     * Unlike the rest its name is upper case, yet it holds an id from the same rising sequence,
     * 2131886081, the smallest value in the class.
     */
    public static final int PORT_NUMBER = 2131886081;
    /**
     * The entries from here to abc_toolbar_collapse_description run one apart, 2131886082 through
     * 2131886108, but nothing in the code depends on or enforces that spacing.
     */
    public static final int abc_action_bar_home_description = 2131886082;
    public static final int abc_action_bar_up_description = 2131886083;
    public static final int abc_action_menu_overflow_description = 2131886084;
    public static final int abc_action_mode_done = 2131886085;
    public static final int abc_activity_chooser_view_see_all = 2131886086;
    public static final int abc_activitychooserview_choose_application = 2131886087;
    public static final int abc_capital_off = 2131886088;
    public static final int abc_capital_on = 2131886089;
    public static final int abc_menu_alt_shortcut_label = 2131886090;
    public static final int abc_menu_ctrl_shortcut_label = 2131886091;
    public static final int abc_menu_delete_shortcut_label = 2131886092;
    public static final int abc_menu_enter_shortcut_label = 2131886093;
    public static final int abc_menu_function_shortcut_label = 2131886094;
    public static final int abc_menu_meta_shortcut_label = 2131886095;
    public static final int abc_menu_shift_shortcut_label = 2131886096;
    public static final int abc_menu_space_shortcut_label = 2131886097;
    public static final int abc_menu_sym_shortcut_label = 2131886098;
    public static final int abc_prepend_shortcut_label = 2131886099;
    public static final int abc_search_hint = 2131886100;
    public static final int abc_searchview_description_clear = 2131886101;
    public static final int abc_searchview_description_query = 2131886102;
    public static final int abc_searchview_description_search = 2131886103;
    public static final int abc_searchview_description_submit = 2131886104;
    public static final int abc_searchview_description_voice = 2131886105;
    public static final int abc_shareactionprovider_share_with = 2131886106;
    public static final int abc_shareactionprovider_share_with_application = 2131886107;
    public static final int abc_toolbar_collapse_description = 2131886108;
    /**
     * The value jumps from 2131886108 to 2131886169 here, so an id cannot be found by adding an
     * offset to a neighbour; each must be referenced through its own field.
     */
    public static final int app_name = 2131886169;
    public static final int appbar_scrolling_view_behavior = 2131886170;
    /**
     * Four consecutive ids, 2131886311 to 2131886314; code that needs one of them should name that
     * field rather than step from another.
     */
    public static final int books_type_filter_all = 2131886311;
    public static final int books_type_filter_audiobooks = 2131886312;
    public static final int books_type_filter_books = 2131886313;
    public static final int books_type_filter_synced = 2131886314;
    public static final int bottom_sheet_behavior = 2131886329;
    public static final int channel_downloads_name = 2131886362;
    public static final int channel_text_books_downloads_name = 2131886363;
    /**
     * The three character_counter entries, 2131886364 to 2131886366, are followed by chip_text at
     * 2131886367 and then a gap to 2131886370.
     */
    public static final int character_counter_content_description = 2131886364;
    public static final int character_counter_overflowed_content_description = 2131886365;
    public static final int character_counter_pattern = 2131886366;
    public static final int chip_text = 2131886367;
    public static final int clear_text_end_icon_content_description = 2131886370;
    public static final int close = 2131886371;
    /**
     * error_icon_content_description at 2131886515 stands alone between large gaps, with
     * 2131886371 before it and 2131886767 after.
     */
    public static final int error_icon_content_description = 2131886515;
    public static final int exposed_dropdown_menu_content_description = 2131886767;
    public static final int fab_transformation_scrim_behavior = 2131886768;
    public static final int fab_transformation_sheet_behavior = 2131886769;
    /**
     * The fetch_notification entries form a run of fourteen ids, 2131886797 to 2131886810.
     */
    public static final int fetch_notification_default_channel_id = 2131886797;
    public static final int fetch_notification_default_channel_name = 2131886798;
    public static final int fetch_notification_download_cancel = 2131886799;
    public static final int fetch_notification_download_complete = 2131886800;
    public static final int fetch_notification_download_downloading = 2131886801;
    public static final int fetch_notification_download_eta_hrs = 2131886802;
    public static final int fetch_notification_download_eta_min = 2131886803;
    public static final int fetch_notification_download_eta_sec = 2131886804;
    public static final int fetch_notification_download_failed = 2131886805;
    public static final int fetch_notification_download_pause = 2131886806;
    public static final int fetch_notification_download_paused = 2131886807;
    public static final int fetch_notification_download_resume = 2131886808;
    public static final int fetch_notification_download_retry = 2131886809;
    public static final int fetch_notification_download_starting = 2131886810;
    /**
     * A gap follows the fetch_notification run: the next id is 2131886943, not 2131886811.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131886943;
    public static final int icon_content_description = 2131886951;
    public static final int item_view_role_description = 2131886962;
    /**
     * lorem at 2131886981 directly precedes the material entries, which continue one apart up to
     * 2131886994.
     */
    public static final int lorem = 2131886981;
    public static final int material_clock_display_divider = 2131886982;
    public static final int material_clock_toggle_content_description = 2131886983;
    public static final int material_hour_selection = 2131886984;
    public static final int material_hour_suffix = 2131886985;
    public static final int material_minute_selection = 2131886986;
    public static final int material_minute_suffix = 2131886987;
    public static final int material_slider_range_end = 2131886988;
    public static final int material_slider_range_start = 2131886989;
    public static final int material_timepicker_am = 2131886990;
    public static final int material_timepicker_hour = 2131886991;
    public static final int material_timepicker_minute = 2131886992;
    public static final int material_timepicker_pm = 2131886993;
    public static final int material_timepicker_select_time = 2131886994;
    /**
     * The mtrl entries are the largest run here, thirty-five ids from 2131887031 to 2131887065
     * with no gaps.
     */
    public static final int mtrl_badge_numberless_content_description = 2131887031;
    public static final int mtrl_chip_close_icon_content_description = 2131887032;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131887033;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131887034;
    public static final int mtrl_picker_a11y_next_month = 2131887035;
    public static final int mtrl_picker_a11y_prev_month = 2131887036;
    public static final int mtrl_picker_announce_current_selection = 2131887037;
    public static final int mtrl_picker_cancel = 2131887038;
    public static final int mtrl_picker_confirm = 2131887039;
    public static final int mtrl_picker_date_header_selected = 2131887040;
    public static final int mtrl_picker_date_header_title = 2131887041;
    public static final int mtrl_picker_date_header_unselected = 2131887042;
    public static final int mtrl_picker_day_of_week_column_header = 2131887043;
    public static final int mtrl_picker_invalid_format = 2131887044;
    public static final int mtrl_picker_invalid_format_example = 2131887045;
    public static final int mtrl_picker_invalid_format_use = 2131887046;
    public static final int mtrl_picker_invalid_range = 2131887047;
    public static final int mtrl_picker_navigate_to_year_description = 2131887048;
    public static final int mtrl_picker_out_of_range = 2131887049;
    public static final int mtrl_picker_range_header_only_end_selected = 2131887050;
    public static final int mtrl_picker_range_header_only_start_selected = 2131887051;
    public static final int mtrl_picker_range_header_selected = 2131887052;
    public static final int mtrl_picker_range_header_title = 2131887053;
    public static final int mtrl_picker_range_header_unselected = 2131887054;
    public static final int mtrl_picker_save = 2131887055;
    public static final int mtrl_picker_text_input_date_hint = 2131887056;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131887057;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131887058;
    public static final int mtrl_picker_text_input_day_abbr = 2131887059;
    public static final int mtrl_picker_text_input_month_abbr = 2131887060;
    public static final int mtrl_picker_text_input_year_abbr = 2131887061;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887062;
    public static final int mtrl_picker_toggle_to_day_selection = 2131887063;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131887064;
    public static final int mtrl_picker_toggle_to_year_selection = 2131887065;
    /**
     * mybook sits at 2131887071, so the ids 2131887066 to 2131887070 are not used by any field of
     * this class.
     */
    public static final int mybook = 2131887071;
    public static final int no_audiobooks = 2131887075;
    public static final int no_books = 2131887076;
    /**
     * Declared blank final without an initializer; the static block supplies the value, so this
     * field is not a constant expression and cannot serve as a switch case label or annotation
     * value.
     */
    public static final int notification_book_loading_canceled;
    public static final int notification_book_loading_done;
    public static final int notification_book_loading_error;
    public static final int notification_book_loading_in_progress;
    public static final int notification_book_loading_started;
    /**
     * Resumes at 2131887084, right after notification_book_loading_started takes 2131887083 in the
     * static block, so the rising order holds across both kinds of declaration.
     */
    public static final int notification_permissions_dialog_settings = 2131887084;
    public static final int notification_permissions_dialog_settings_channel_error_message = 2131887085;
    public static final int notification_permissions_dialog_settings_error_message = 2131887086;
    public static final int notification_permissions_dialog_settings_error_title = 2131887087;
    public static final int password_toggle_content_description = 2131887094;
    public static final int path_password_eye = 2131887095;
    public static final int path_password_eye_mask_strike_through = 2131887096;
    public static final int path_password_eye_mask_visible = 2131887097;
    public static final int path_password_strike_through = 2131887098;
    /**
     * rent is at 2131887411, a jump of 313 from path_password_strike_through at 2131887098.
     */
    public static final int rent = 2131887411;
    public static final int search_menu_title = 2131887428;
    /**
     * something_wrong at 2131887539 begins the final group, whose ids rise with gaps of 6, 5 and
     * 30 up to toast_error_internet_connection.
     */
    public static final int something_wrong = 2131887539;
    public static final int status_bar_notification_info_overflow = 2131887545;
    public static final int stub = 2131887550;
    /**
     * The last and largest id in the class, 2131887580.
     */
    public static final int toast_error_internet_connection = 2131887580;

    static {
        // Each of the five blank finals must be assigned exactly once in this block, or
        // compilation fails; a caller reading notification_book_loading_done gets 2131887080 once
        // initialization has run.
        notification_book_loading_canceled = 2131887079;
        notification_book_loading_done = 2131887080;
        notification_book_loading_error = 2131887081;
        notification_book_loading_in_progress = 2131887082;
        notification_book_loading_started = 2131887083;
    }
}
