/*
 * Holds a second set of int string-resource identifiers, as compile-time constants in the
 * 0x7F12xxxx series, for the ru.torbevik.resources package. Every name it shares with AppStringIds
 * carries the same value there. It also declares six ids that AppStringIds lacks: the two channel
 * names and the four notification_permissions_dialog entries. It omits that class's branding,
 * credits, search_status, trial_panel and other names. Because values are inlined into callers,
 * code that reads a shared name through either class gets the same number, and a value edited in
 * one class alone would make the two disagree.
 */
package ru.torbevik.resources;

/**
 * Declared final with only static members, so it is used through its class name and cannot be
 * extended to add names.
 */
public final class CommonStringIds {

    /**
     * The table starts at 0x7F120002; 0x7F120001 belongs to PORT_NUMBER in AppStringIds and is not
     * declared here.
     */
    public static final int abc_action_bar_home_description = 0x7F120002;
    public static final int abc_action_bar_up_description = 0x7F120003;
    public static final int abc_action_menu_overflow_description = 0x7F120004;
    public static final int abc_action_mode_done = 0x7F120005;
    public static final int abc_activity_chooser_view_see_all = 0x7F120006;
    public static final int abc_activitychooserview_choose_application = 0x7F120007;
    public static final int abc_capital_off = 0x7F120008;
    public static final int abc_capital_on = 0x7F120009;
    public static final int abc_menu_alt_shortcut_label = 0x7F12000A;
    public static final int abc_menu_ctrl_shortcut_label = 0x7F12000B;
    public static final int abc_menu_delete_shortcut_label = 0x7F12000C;
    public static final int abc_menu_enter_shortcut_label = 0x7F12000D;
    public static final int abc_menu_function_shortcut_label = 0x7F12000E;
    public static final int abc_menu_meta_shortcut_label = 0x7F12000F;
    public static final int abc_menu_shift_shortcut_label = 0x7F120010;
    public static final int abc_menu_space_shortcut_label = 0x7F120011;
    public static final int abc_menu_sym_shortcut_label = 0x7F120012;
    public static final int abc_prepend_shortcut_label = 0x7F120013;
    public static final int abc_search_hint = 0x7F120014;
    public static final int abc_searchview_description_clear = 0x7F120015;
    public static final int abc_searchview_description_query = 0x7F120016;
    public static final int abc_searchview_description_search = 0x7F120017;
    public static final int abc_searchview_description_submit = 0x7F120018;
    public static final int abc_searchview_description_voice = 0x7F120019;
    public static final int abc_shareactionprovider_share_with = 0x7F12001A;
    public static final int abc_shareactionprovider_share_with_application = 0x7F12001B;
    public static final int abc_toolbar_collapse_description = 0x7F12001C;
    /**
     * Values jump from 0x7F12001C to 0x7F120059; AppStringIds places
     * about_subscription_paywall_for_preview_book at 0x7F12001F inside that gap.
     */
    public static final int app_name = 0x7F120059;
    public static final int appbar_scrolling_view_behavior = 0x7F12005A;
    public static final int books_type_filter_all = 0x7F1200E7;
    public static final int books_type_filter_audiobooks = 0x7F1200E8;
    public static final int books_type_filter_books = 0x7F1200E9;
    public static final int books_type_filter_synced = 0x7F1200EA;
    public static final int bottom_sheet_behavior = 0x7F1200F9;
    /**
     * The two channel names, 0x7F12011A and 0x7F12011B, are declared only in this class and sit
     * directly before character_counter_content_description at 0x7F12011C.
     */
    public static final int channel_downloads_name = 0x7F12011A;
    public static final int channel_text_books_downloads_name = 0x7F12011B;
    public static final int character_counter_content_description = 0x7F12011C;
    public static final int character_counter_overflowed_content_description = 0x7F12011D;
    public static final int character_counter_pattern = 0x7F12011E;
    public static final int chip_text = 0x7F12011F;
    public static final int clear_text_end_icon_content_description = 0x7F120122;
    public static final int close = 0x7F120123;
    /**
     * From here the values skip widely, with 0x7F1201B3 followed by 0x7F1202AF, so neighbouring
     * names do not imply neighbouring numbers.
     */
    public static final int error_icon_content_description = 0x7F1201B3;
    public static final int exposed_dropdown_menu_content_description = 0x7F1202AF;
    public static final int fab_transformation_scrim_behavior = 0x7F1202B0;
    public static final int fab_transformation_sheet_behavior = 0x7F1202B1;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7F12035F;
    public static final int icon_content_description = 0x7F120367;
    public static final int item_view_role_description = 0x7F120372;
    public static final int lorem = 0x7F120385;
    /**
     * The material_ run holds 13 contiguous values from 0x7F120386 to 0x7F120392, and each matches
     * AppStringIds.
     */
    public static final int material_clock_display_divider = 0x7F120386;
    public static final int material_clock_toggle_content_description = 0x7F120387;
    public static final int material_hour_selection = 0x7F120388;
    public static final int material_hour_suffix = 0x7F120389;
    public static final int material_minute_selection = 0x7F12038A;
    public static final int material_minute_suffix = 0x7F12038B;
    public static final int material_slider_range_end = 0x7F12038C;
    public static final int material_slider_range_start = 0x7F12038D;
    public static final int material_timepicker_am = 0x7F12038E;
    public static final int material_timepicker_hour = 0x7F12038F;
    public static final int material_timepicker_minute = 0x7F120390;
    public static final int material_timepicker_pm = 0x7F120391;
    public static final int material_timepicker_select_time = 0x7F120392;
    /**
     * The mtrl_ run holds 35 contiguous values from 0x7F1203B7 to 0x7F1203D9, identical to the run
     * in AppStringIds.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7F1203B7;
    public static final int mtrl_chip_close_icon_content_description = 0x7F1203B8;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7F1203B9;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7F1203BA;
    public static final int mtrl_picker_a11y_next_month = 0x7F1203BB;
    public static final int mtrl_picker_a11y_prev_month = 0x7F1203BC;
    public static final int mtrl_picker_announce_current_selection = 0x7F1203BD;
    public static final int mtrl_picker_cancel = 0x7F1203BE;
    public static final int mtrl_picker_confirm = 0x7F1203BF;
    public static final int mtrl_picker_date_header_selected = 0x7F1203C0;
    public static final int mtrl_picker_date_header_title = 0x7F1203C1;
    public static final int mtrl_picker_date_header_unselected = 0x7F1203C2;
    public static final int mtrl_picker_day_of_week_column_header = 0x7F1203C3;
    public static final int mtrl_picker_invalid_format = 0x7F1203C4;
    public static final int mtrl_picker_invalid_format_example = 0x7F1203C5;
    public static final int mtrl_picker_invalid_format_use = 0x7F1203C6;
    public static final int mtrl_picker_invalid_range = 0x7F1203C7;
    public static final int mtrl_picker_navigate_to_year_description = 0x7F1203C8;
    public static final int mtrl_picker_out_of_range = 0x7F1203C9;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7F1203CA;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7F1203CB;
    public static final int mtrl_picker_range_header_selected = 0x7F1203CC;
    public static final int mtrl_picker_range_header_title = 0x7F1203CD;
    public static final int mtrl_picker_range_header_unselected = 0x7F1203CE;
    public static final int mtrl_picker_save = 0x7F1203CF;
    public static final int mtrl_picker_text_input_date_hint = 0x7F1203D0;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7F1203D1;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7F1203D2;
    public static final int mtrl_picker_text_input_day_abbr = 0x7F1203D3;
    public static final int mtrl_picker_text_input_month_abbr = 0x7F1203D4;
    public static final int mtrl_picker_text_input_year_abbr = 0x7F1203D5;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7F1203D6;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7F1203D7;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7F1203D8;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7F1203D9;
    public static final int no_audiobooks = 0x7F1203E3;
    public static final int no_books = 0x7F1203E4;
    /**
     * The four notification_permissions_dialog entries run contiguously from 0x7F1203EC to
     * 0x7F1203EF and exist only here. They fall between no_books at 0x7F1203E4 and
     * offer_button_trial_text at 0x7F1203F1 in AppStringIds, so that class must not reuse these
     * values.
     */
    public static final int notification_permissions_dialog_settings = 0x7F1203EC;
    public static final int notification_permissions_dialog_settings_channel_error_message = 0x7F1203ED;
    public static final int notification_permissions_dialog_settings_error_message = 0x7F1203EE;
    public static final int notification_permissions_dialog_settings_error_title = 0x7F1203EF;
    public static final int password_toggle_content_description = 0x7F1203F6;
    public static final int path_password_eye = 0x7F1203F7;
    public static final int path_password_eye_mask_strike_through = 0x7F1203F8;
    public static final int path_password_eye_mask_visible = 0x7F1203F9;
    public static final int path_password_strike_through = 0x7F1203FA;
    /**
     * The value jumps from 0x7F1203FA to 0x7F120533; AppStringIds places price_after_trial at
     * 0x7F12049F in that range.
     */
    public static final int rent = 0x7F120533;
    public static final int search_menu_title = 0x7F120544;
    /**
     * something_wrong and the entries after it keep the same values as in AppStringIds, which also
     * declares its eight search_status ids between search_menu_title and this line.
     */
    public static final int something_wrong = 0x7F1205B3;
    public static final int status_bar_notification_info_overflow = 0x7F1205B9;
    public static final int stub = 0x7F1205BE;
    /**
     * This is the highest value in this class; AppStringIds continues to 0x7F120648 with its two
     * you_need entries.
     */
    public static final int toast_error_internet_connection = 0x7F1205DC;
}
