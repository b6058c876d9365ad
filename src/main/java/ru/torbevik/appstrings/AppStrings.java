/*
 * Holds a flat table of named int constants, one public static final field per name, with no
 * methods and no instance state. Most fields get their value in the declaration. Four are blank
 * finals set in the static initializer at the end of the class, which runs once, when the class is
 * first initialized. Nothing here maps a value back to a name, and the values are not contiguous,
 * so a new entry needs its own explicit value rather than one computed from a neighbour. Many of
 * the same names, with the same numbers, also appear in LibraryStrings.
 */
package ru.torbevik.appstrings;

/**
 * The class is final, so it cannot be subclassed, but it has no explicit constructor. Java
 * therefore supplies a public no-argument one, and new AppStrings() compiles and yields an object
 * with no state. Each Javadoc repeats its field name, except for null_, whose Javadoc reads null:
 * null is a reserved literal in Java and cannot be a field name. Fields mostly run alphabetically
 * with rising values, e.g. abc_action_bar_home_description is 2131886082 and
 * abc_toolbar_collapse_description is 2131886108. PORT_NUMBER (2131886081) sits between empty and
 * error_icon_content_description, so neither position nor value order can be relied on for lookup.
 */
public final class AppStrings {

    /**
     * abc_action_bar_home_description
     */
    public static final int abc_action_bar_home_description = 2131886082;

    /**
     * abc_action_bar_up_description
     */
    public static final int abc_action_bar_up_description = 2131886083;

    /**
     * abc_action_menu_overflow_description
     */
    public static final int abc_action_menu_overflow_description = 2131886084;

    /**
     * abc_action_mode_done
     */
    public static final int abc_action_mode_done = 2131886085;

    /**
     * abc_activity_chooser_view_see_all
     */
    public static final int abc_activity_chooser_view_see_all = 2131886086;

    /**
     * abc_activitychooserview_choose_application
     */
    public static final int abc_activitychooserview_choose_application = 2131886087;

    /**
     * abc_capital_off
     */
    public static final int abc_capital_off = 2131886088;

    /**
     * abc_capital_on
     */
    public static final int abc_capital_on = 2131886089;

    /**
     * abc_menu_alt_shortcut_label
     */
    public static final int abc_menu_alt_shortcut_label = 2131886090;

    /**
     * abc_menu_ctrl_shortcut_label
     */
    public static final int abc_menu_ctrl_shortcut_label = 2131886091;

    /**
     * abc_menu_delete_shortcut_label
     */
    public static final int abc_menu_delete_shortcut_label = 2131886092;

    /**
     * abc_menu_enter_shortcut_label
     */
    public static final int abc_menu_enter_shortcut_label = 2131886093;

    /**
     * abc_menu_function_shortcut_label
     */
    public static final int abc_menu_function_shortcut_label = 2131886094;

    /**
     * abc_menu_meta_shortcut_label
     */
    public static final int abc_menu_meta_shortcut_label = 2131886095;

    /**
     * abc_menu_shift_shortcut_label
     */
    public static final int abc_menu_shift_shortcut_label = 2131886096;

    /**
     * abc_menu_space_shortcut_label
     */
    public static final int abc_menu_space_shortcut_label = 2131886097;

    /**
     * abc_menu_sym_shortcut_label
     */
    public static final int abc_menu_sym_shortcut_label = 2131886098;

    /**
     * abc_prepend_shortcut_label
     */
    public static final int abc_prepend_shortcut_label = 2131886099;

    /**
     * abc_search_hint
     */
    public static final int abc_search_hint = 2131886100;

    /**
     * abc_searchview_description_clear
     */
    public static final int abc_searchview_description_clear = 2131886101;

    /**
     * abc_searchview_description_query
     */
    public static final int abc_searchview_description_query = 2131886102;

    /**
     * abc_searchview_description_search
     */
    public static final int abc_searchview_description_search = 2131886103;

    /**
     * abc_searchview_description_submit
     */
    public static final int abc_searchview_description_submit = 2131886104;

    /**
     * abc_searchview_description_voice
     */
    public static final int abc_searchview_description_voice = 2131886105;

    /**
     * abc_shareactionprovider_share_with
     */
    public static final int abc_shareactionprovider_share_with = 2131886106;

    /**
     * abc_shareactionprovider_share_with_application
     */
    public static final int abc_shareactionprovider_share_with_application = 2131886107;

    /**
     * abc_toolbar_collapse_description
     */
    public static final int abc_toolbar_collapse_description = 2131886108;

    /**
     * access_limiting_access_blocked
     */
    public static final int access_limiting_access_blocked;

    /**
     * access_limiting_access_granted
     */
    public static final int access_limiting_access_granted;

    /**
     * access_limiting_sign_out
     */
    public static final int access_limiting_sign_out = 2131886114;

    /**
     * access_limiting_to_many_devices
     */
    public static final int access_limiting_to_many_devices = 2131886115;

    /**
     * access_limiting_to_many_devices_description
     */
    public static final int access_limiting_to_many_devices_description;

    /**
     * access_limiting_to_many_devices_hint
     */
    public static final int access_limiting_to_many_devices_hint = 2131886117;

    /**
     * access_limiting_to_many_devices_manage
     */
    public static final int access_limiting_to_many_devices_manage = 2131886118;

    /**
     * access_limiting_to_many_devices_refresh
     */
    public static final int access_limiting_to_many_devices_refresh = 2131886119;

    /**
     * access_limiting_to_many_devices_refresh_error
     */
    public static final int access_limiting_to_many_devices_refresh_error;

    /**
     * app_name
     */
    public static final int app_name = 2131886169;

    /**
     * appbar_scrolling_view_behavior
     */
    public static final int appbar_scrolling_view_behavior = 2131886170;

    /**
     * books_type_filter_all
     */
    public static final int books_type_filter_all = 2131886311;

    /**
     * books_type_filter_audiobooks
     */
    public static final int books_type_filter_audiobooks = 2131886312;

    /**
     * books_type_filter_books
     */
    public static final int books_type_filter_books = 2131886313;

    /**
     * books_type_filter_synced
     */
    public static final int books_type_filter_synced = 2131886314;

    /**
     * bottom_sheet_behavior
     */
    public static final int bottom_sheet_behavior = 2131886329;

    /**
     * branding
     */
    public static final int branding = 2131886330;

    /**
     * branding_avatar
     */
    public static final int branding_avatar = 2131886331;

    /**
     * branding_background
     */
    public static final int branding_background = 2131886332;

    /**
     * branding_bookcard_reading_status
     */
    public static final int branding_bookcard_reading_status = 2131886333;

    /**
     * branding_bookrating
     */
    public static final int branding_bookrating = 2131886334;

    /**
     * branding_bookset_count
     */
    public static final int branding_bookset_count = 2131886335;

    /**
     * branding_button_secondary
     */
    public static final int branding_button_secondary = 2131886336;

    /**
     * branding_dashboard_book_list
     */
    public static final int branding_dashboard_book_list = 2131886337;

    /**
     * branding_flexibleratingbar
     */
    public static final int branding_flexibleratingbar = 2131886338;

    /**
     * branding_pager_indicator
     */
    public static final int branding_pager_indicator = 2131886339;

    /**
     * branding_progress
     */
    public static final int branding_progress = 2131886340;

    /**
     * branding_review
     */
    public static final int branding_review = 2131886341;

    /**
     * branding_review_send
     */
    public static final int branding_review_send = 2131886342;

    /**
     * branding_series
     */
    public static final int branding_series = 2131886343;

    /**
     * branding_shelves_buttons
     */
    public static final int branding_shelves_buttons = 2131886344;

    /**
     * branding_toolbar
     */
    public static final int branding_toolbar = 2131886345;

    /**
     * branding_userbooks
     */
    public static final int branding_userbooks = 2131886346;

    /**
     * character_counter_content_description
     */
    public static final int character_counter_content_description = 2131886364;

    /**
     * character_counter_overflowed_content_description
     */
    public static final int character_counter_overflowed_content_description = 2131886365;

    /**
     * character_counter_pattern
     */
    public static final int character_counter_pattern = 2131886366;

    /**
     * chip_text
     */
    public static final int chip_text = 2131886367;

    /**
     * clear_text_end_icon_content_description
     */
    public static final int clear_text_end_icon_content_description = 2131886370;

    /**
     * close
     */
    public static final int close = 2131886371;

    /**
     * copy_toast_msg
     */
    public static final int copy_toast_msg = 2131886424;

    /**
     * credits_count_zero
     */
    public static final int credits_count_zero = 2131886425;

    /**
     * credits_your_quantity
     */
    public static final int credits_your_quantity = 2131886426;

    /**
     * empty
     */
    public static final int empty = 2131886493;

    /**
     * PORT_NUMBER
     */
    public static final int PORT_NUMBER = 2131886081;

    /**
     * error_icon_content_description
     */
    public static final int error_icon_content_description = 2131886515;

    /**
     * exposed_dropdown_menu_content_description
     */
    public static final int exposed_dropdown_menu_content_description = 2131886767;

    /**
     * fab_transformation_scrim_behavior
     */
    public static final int fab_transformation_scrim_behavior = 2131886768;

    /**
     * fab_transformation_sheet_behavior
     */
    public static final int fab_transformation_sheet_behavior = 2131886769;

    /**
     * fallback_menu_item_copy_link
     */
    public static final int fallback_menu_item_copy_link = 2131886770;

    /**
     * fallback_menu_item_open_in_browser
     */
    public static final int fallback_menu_item_open_in_browser = 2131886771;

    /**
     * fallback_menu_item_share_link
     */
    public static final int fallback_menu_item_share_link = 2131886772;

    /**
     * filters_clear_settings
     */
    public static final int filters_clear_settings = 2131886831;

    /**
     * fragment_bookcard_book_reading_status_all_empty
     */
    public static final int fragment_bookcard_book_reading_status_all_empty = 2131886861;

    /**
     * fragment_bookcard_book_reading_status_finished_audio_empty
     */
    public static final int fragment_bookcard_book_reading_status_finished_audio_empty = 2131886863;

    /**
     * fragment_bookcard_book_reading_status_finished_empty
     */
    public static final int fragment_bookcard_book_reading_status_finished_empty = 2131886864;

    /**
     * fragment_bookcard_book_reading_status_listening_empty
     */
    public static final int fragment_bookcard_book_reading_status_listening_empty = 2131886865;

    /**
     * fragment_bookcard_book_reading_status_loaded_empty
     */
    public static final int fragment_bookcard_book_reading_status_loaded_empty = 2131886866;

    /**
     * fragment_bookcard_book_reading_status_offline_empty
     */
    public static final int fragment_bookcard_book_reading_status_offline_empty = 2131886867;

    /**
     * fragment_bookcard_book_reading_status_reading_empty
     */
    public static final int fragment_bookcard_book_reading_status_reading_empty = 2131886869;

    /**
     * fragment_bookcard_book_reading_status_want_empty
     */
    public static final int fragment_bookcard_book_reading_status_want_empty = 2131886871;

    /**
     * hide_bottom_view_on_scroll_behavior
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131886943;

    /**
     * icon_content_description
     */
    public static final int icon_content_description = 2131886951;

    /**
     * item_view_role_description
     */
    public static final int item_view_role_description = 2131886962;

    /**
     * lorem
     */
    public static final int lorem = 2131886981;

    /**
     * material_clock_display_divider
     */
    public static final int material_clock_display_divider = 2131886982;

    /**
     * material_clock_toggle_content_description
     */
    public static final int material_clock_toggle_content_description = 2131886983;

    /**
     * material_hour_selection
     */
    public static final int material_hour_selection = 2131886984;

    /**
     * material_hour_suffix
     */
    public static final int material_hour_suffix = 2131886985;

    /**
     * material_minute_selection
     */
    public static final int material_minute_selection = 2131886986;

    /**
     * material_minute_suffix
     */
    public static final int material_minute_suffix = 2131886987;

    /**
     * material_slider_range_end
     */
    public static final int material_slider_range_end = 2131886988;

    /**
     * material_slider_range_start
     */
    public static final int material_slider_range_start = 2131886989;

    /**
     * material_timepicker_am
     */
    public static final int material_timepicker_am = 2131886990;

    /**
     * material_timepicker_hour
     */
    public static final int material_timepicker_hour = 2131886991;

    /**
     * material_timepicker_minute
     */
    public static final int material_timepicker_minute = 2131886992;

    /**
     * material_timepicker_pm
     */
    public static final int material_timepicker_pm = 2131886993;

    /**
     * material_timepicker_select_time
     */
    public static final int material_timepicker_select_time = 2131886994;

    /**
     * mtrl_badge_numberless_content_description
     */
    public static final int mtrl_badge_numberless_content_description = 2131887031;

    /**
     * mtrl_chip_close_icon_content_description
     */
    public static final int mtrl_chip_close_icon_content_description = 2131887032;

    /**
     * mtrl_exceed_max_badge_number_content_description
     */
    public static final int mtrl_exceed_max_badge_number_content_description = 2131887033;

    /**
     * mtrl_exceed_max_badge_number_suffix
     */
    public static final int mtrl_exceed_max_badge_number_suffix = 2131887034;

    /**
     * mtrl_picker_a11y_next_month
     */
    public static final int mtrl_picker_a11y_next_month = 2131887035;

    /**
     * mtrl_picker_a11y_prev_month
     */
    public static final int mtrl_picker_a11y_prev_month = 2131887036;

    /**
     * mtrl_picker_announce_current_selection
     */
    public static final int mtrl_picker_announce_current_selection = 2131887037;

    /**
     * mtrl_picker_cancel
     */
    public static final int mtrl_picker_cancel = 2131887038;

    /**
     * mtrl_picker_confirm
     */
    public static final int mtrl_picker_confirm = 2131887039;

    /**
     * mtrl_picker_date_header_selected
     */
    public static final int mtrl_picker_date_header_selected = 2131887040;

    /**
     * mtrl_picker_date_header_title
     */
    public static final int mtrl_picker_date_header_title = 2131887041;

    /**
     * mtrl_picker_date_header_unselected
     */
    public static final int mtrl_picker_date_header_unselected = 2131887042;

    /**
     * mtrl_picker_day_of_week_column_header
     */
    public static final int mtrl_picker_day_of_week_column_header = 2131887043;

    /**
     * mtrl_picker_invalid_format
     */
    public static final int mtrl_picker_invalid_format = 2131887044;

    /**
     * mtrl_picker_invalid_format_example
     */
    public static final int mtrl_picker_invalid_format_example = 2131887045;

    /**
     * mtrl_picker_invalid_format_use
     */
    public static final int mtrl_picker_invalid_format_use = 2131887046;

    /**
     * mtrl_picker_invalid_range
     */
    public static final int mtrl_picker_invalid_range = 2131887047;

    /**
     * mtrl_picker_navigate_to_year_description
     */
    public static final int mtrl_picker_navigate_to_year_description = 2131887048;

    /**
     * mtrl_picker_out_of_range
     */
    public static final int mtrl_picker_out_of_range = 2131887049;

    /**
     * mtrl_picker_range_header_only_end_selected
     */
    public static final int mtrl_picker_range_header_only_end_selected = 2131887050;

    /**
     * mtrl_picker_range_header_only_start_selected
     */
    public static final int mtrl_picker_range_header_only_start_selected = 2131887051;

    /**
     * mtrl_picker_range_header_selected
     */
    public static final int mtrl_picker_range_header_selected = 2131887052;

    /**
     * mtrl_picker_range_header_title
     */
    public static final int mtrl_picker_range_header_title = 2131887053;

    /**
     * mtrl_picker_range_header_unselected
     */
    public static final int mtrl_picker_range_header_unselected = 2131887054;

    /**
     * mtrl_picker_save
     */
    public static final int mtrl_picker_save = 2131887055;

    /**
     * mtrl_picker_text_input_date_hint
     */
    public static final int mtrl_picker_text_input_date_hint = 2131887056;

    /**
     * mtrl_picker_text_input_date_range_end_hint
     */
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131887057;

    /**
     * mtrl_picker_text_input_date_range_start_hint
     */
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131887058;

    /**
     * mtrl_picker_text_input_day_abbr
     */
    public static final int mtrl_picker_text_input_day_abbr = 2131887059;

    /**
     * mtrl_picker_text_input_month_abbr
     */
    public static final int mtrl_picker_text_input_month_abbr = 2131887060;

    /**
     * mtrl_picker_text_input_year_abbr
     */
    public static final int mtrl_picker_text_input_year_abbr = 2131887061;

    /**
     * mtrl_picker_toggle_to_calendar_input_mode
     */
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887062;

    /**
     * mtrl_picker_toggle_to_day_selection
     */
    public static final int mtrl_picker_toggle_to_day_selection = 2131887063;

    /**
     * mtrl_picker_toggle_to_text_input_mode
     */
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131887064;

    /**
     * mtrl_picker_toggle_to_year_selection
     */
    public static final int mtrl_picker_toggle_to_year_selection = 2131887065;

    /**
     * no_audiobooks
     */
    public static final int no_audiobooks = 2131887075;

    /**
     * no_books
     */
    public static final int no_books = 2131887076;

    /**
     * null
     */
    public static final int null_ = 2131887088;

    /**
     * password_toggle_content_description
     */
    public static final int password_toggle_content_description = 2131887094;

    /**
     * path_password_eye
     */
    public static final int path_password_eye = 2131887095;

    /**
     * path_password_eye_mask_strike_through
     */
    public static final int path_password_eye_mask_strike_through = 2131887096;

    /**
     * path_password_eye_mask_visible
     */
    public static final int path_password_eye_mask_visible = 2131887097;

    /**
     * path_password_strike_through
     */
    public static final int path_password_strike_through = 2131887098;

    /**
     * rent
     */
    public static final int rent = 2131887411;

    /**
     * search_menu_title
     */
    public static final int search_menu_title = 2131887428;

    /**
     * search_status_info_additional_server
     */
    public static final int search_status_info_additional_server = 2131887434;

    /**
     * search_status_info_empty
     */
    public static final int search_status_info_empty = 2131887435;

    /**
     * search_status_info_network_error
     */
    public static final int search_status_info_network_error = 2131887436;

    /**
     * search_status_info_network_error_update
     */
    public static final int search_status_info_network_error_update = 2131887437;

    /**
     * search_status_info_server_error
     */
    public static final int search_status_info_server_error = 2131887438;

    /**
     * search_status_text_empty
     */
    public static final int search_status_text_empty = 2131887439;

    /**
     * search_status_text_network_error
     */
    public static final int search_status_text_network_error = 2131887440;

    /**
     * search_status_text_server_error
     */
    public static final int search_status_text_server_error = 2131887441;

    /**
     * something_wrong
     */
    public static final int something_wrong = 2131887539;

    /**
     * status_bar_notification_info_overflow
     */
    public static final int status_bar_notification_info_overflow = 2131887545;

    /**
     * stub
     */
    public static final int stub = 2131887550;

    /**
     * toast_error_internet_connection
     */
    public static final int toast_error_internet_connection = 2131887580;

    static {
        // access_limiting_access_blocked is a blank final, so this assignment is what gives it a
        // value; deleting the line, or assigning it a second time, is a compile error. Because the
        // value comes from the static initializer and not from the declaration, the field is not a
        // compile-time constant. Another class reading it fetches it at run time, which first
        // triggers initialization of AppStrings, and it cannot be used as a switch case label. Its
        // value 2131886112 is four above abc_toolbar_collapse_description (2131886108), so the
        // numbers skip 2131886109 to 2131886111 among these fields.
        access_limiting_access_blocked = 2131886112;
        // Assigned right after access_limiting_access_blocked, and 2131886113 is one above it,
        // matching declaration order. Moving this value into the declaration would make the field
        // a compile-time constant, which javac copies into every class that uses it. Those classes
        // would then keep the old number after a later change here until they are recompiled
        // themselves. As written, readers pick up a changed value without recompiling.
        access_limiting_access_granted = 2131886113;
        // access_limiting_to_many_devices_description gets 2131886116, between
        // access_limiting_to_many_devices (2131886115) and access_limiting_to_many_devices_hint
        // (2131886117), both of which are set inline. Code that switches over these values can use
        // those two neighbours as case labels but not this one, and must compare it with ==
        // instead.
        access_limiting_to_many_devices_description = 2131886116;
        // access_limiting_to_many_devices_refresh_error gets 2131886120, one above
        // access_limiting_to_many_devices_refresh (2131886119). The four assignments in this block
        // run top to bottom, once, during class initialization. Any new blank final field added to
        // the class needs its own assignment here, or compilation fails.
        access_limiting_to_many_devices_refresh_error = 2131886120;
    }
}
