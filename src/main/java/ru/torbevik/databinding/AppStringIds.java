/*
 * Holds int string-resource identifiers as compile-time constants, one per name, all in the
 * 0x7F12xxxx series and listed in ascending value order. Each field is static final with a
 * constant initializer, so the Java compiler copies the number into every class that reads it. A
 * changed value therefore reaches other classes only after they are recompiled. Every name this
 * class shares with CommonStringIds has the same value there, and each value belongs to one name
 * across both classes, so an edit here must be repeated in CommonStringIds.
 */
package ru.torbevik.databinding;

/**
 * Declared final so no subclass can add or shadow fields; it holds only static constants, so
 * callers read them through the class name and never need an instance.
 */
public final class AppStringIds {

    /**
     * PORT_NUMBER is the only upper-case name in the table, and its value is in the same 0x7F12
     * series as the string ids, one below abc_action_bar_home_description.
     */
    public static final int PORT_NUMBER = 0x7F120001;
    /**
     * The abc_ run is contiguous from 0x7F120002 to 0x7F12001C, and CommonStringIds declares the
     * same values under the same names.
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
     * The value jumps from 0x7F12001C to 0x7F12001F, so 0x7F12001D and 0x7F12001E are not declared
     * here; ids are not contiguous, and no code should derive one id from another by adding or
     * subtracting.
     */
    public static final int about_subscription_paywall_for_preview_book = 0x7F12001F;
    /**
     * After 0x7F12001F the next value is 0x7F120059, which leaves 57 numbers undeclared in
     * between; app_name has this same value in CommonStringIds.
     */
    public static final int app_name = 0x7F120059;
    public static final int appbar_scrolling_view_behavior = 0x7F12005A;
    public static final int books_type_filter_all = 0x7F1200E7;
    public static final int books_type_filter_audiobooks = 0x7F1200E8;
    public static final int books_type_filter_books = 0x7F1200E9;
    public static final int books_type_filter_synced = 0x7F1200EA;
    public static final int bottom_sheet_behavior = 0x7F1200F9;
    /**
     * The branding entries are 17 contiguous values from 0x7F1200FA to 0x7F12010A, and none of
     * them appears in CommonStringIds.
     */
    public static final int branding = 0x7F1200FA;
    public static final int branding_avatar = 0x7F1200FB;
    public static final int branding_background = 0x7F1200FC;
    public static final int branding_bookcard_reading_status = 0x7F1200FD;
    public static final int branding_bookrating = 0x7F1200FE;
    public static final int branding_bookset_count = 0x7F1200FF;
    public static final int branding_button_secondary = 0x7F120100;
    public static final int branding_dashboard_book_list = 0x7F120101;
    public static final int branding_flexibleratingbar = 0x7F120102;
    public static final int branding_pager_indicator = 0x7F120103;
    public static final int branding_progress = 0x7F120104;
    public static final int branding_review = 0x7F120105;
    public static final int branding_review_send = 0x7F120106;
    public static final int branding_series = 0x7F120107;
    public static final int branding_shelves_buttons = 0x7F120108;
    public static final int branding_toolbar = 0x7F120109;
    public static final int branding_userbooks = 0x7F12010A;
    /**
     * Values 0x7F12010B to 0x7F12011B are skipped here, but CommonStringIds uses 0x7F12011A and
     * 0x7F12011B for its two channel names, so a new entry here that took either value would give
     * one number two names.
     */
    public static final int character_counter_content_description = 0x7F12011C;
    public static final int character_counter_overflowed_content_description = 0x7F12011D;
    public static final int character_counter_pattern = 0x7F12011E;
    public static final int chip_text = 0x7F12011F;
    public static final int clear_text_end_icon_content_description = 0x7F120122;
    public static final int close = 0x7F120123;
    /**
     * The two credits entries, 0x7F120159 and 0x7F12015A, exist only in this class.
     */
    public static final int credits_count_zero = 0x7F120159;
    public static final int credits_your_quantity = 0x7F12015A;
    public static final int empty = 0x7F12019D;
    public static final int error_icon_content_description = 0x7F1201B3;
    public static final int exposed_dropdown_menu_content_description = 0x7F1202AF;
    public static final int fab_transformation_scrim_behavior = 0x7F1202B0;
    public static final int fab_transformation_sheet_behavior = 0x7F1202B1;
    public static final int filters_clear_settings = 0x7F1202EF;
    /**
     * This group is not contiguous: 0x7F12030E, 0x7F120314 and 0x7F120316 fall between its entries
     * but are not declared anywhere in this class.
     */
    public static final int fragment_bookcard_book_reading_status_all_empty = 0x7F12030D;
    public static final int fragment_bookcard_book_reading_status_finished_audio_empty = 0x7F12030F;
    public static final int fragment_bookcard_book_reading_status_finished_empty = 0x7F120310;
    public static final int fragment_bookcard_book_reading_status_listening_empty = 0x7F120311;
    public static final int fragment_bookcard_book_reading_status_loaded_empty = 0x7F120312;
    public static final int fragment_bookcard_book_reading_status_offline_empty = 0x7F120313;
    public static final int fragment_bookcard_book_reading_status_reading_empty = 0x7F120315;
    public static final int fragment_bookcard_book_reading_status_want_empty = 0x7F120317;
    /**
     * get_premium_subscription is declared only here, and the next value jumps to 0x7F12035F.
     */
    public static final int get_premium_subscription = 0x7F120349;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7F12035F;
    public static final int icon_content_description = 0x7F120367;
    /**
     * The four identity_name entries run contiguously from 0x7F120368 to 0x7F12036B and have no
     * counterpart in CommonStringIds.
     */
    public static final int identity_name_gold = 0x7F120368;
    public static final int identity_name_green = 0x7F120369;
    public static final int identity_name_purple = 0x7F12036A;
    public static final int identity_name_silver = 0x7F12036B;
    public static final int item_view_role_description = 0x7F120372;
    public static final int legal_info = 0x7F120376;
    public static final int lorem = 0x7F120385;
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
     * The three trial_panel entries in this group occupy 0x7F120393 to 0x7F120395, while the
     * parallel group further down has a fourth entry, title_second_line, that has no counterpart
     * here.
     */
    public static final int megafon_trial_panel_activate_button = 0x7F120393;
    public static final int megafon_trial_panel_condition_text_1 = 0x7F120394;
    public static final int megafon_trial_panel_title_first_line = 0x7F120395;
    /**
     * The mtrl_ run covers 35 contiguous values from 0x7F1203B7 to 0x7F1203D9, and CommonStringIds
     * matches every one of them.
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
    public static final int mts_trial_panel_activate_button = 0x7F1203DA;
    public static final int mts_trial_panel_condition_text_1 = 0x7F1203DB;
    public static final int mts_trial_panel_title_first_line = 0x7F1203DC;
    public static final int mts_trial_panel_title_second_line = 0x7F1203DD;
    /**
     * mybook, at 0x7F1203DF, appears only in this class.
     */
    public static final int mybook = 0x7F1203DF;
    public static final int no_audiobooks = 0x7F1203E3;
    public static final int no_books = 0x7F1203E4;
    /**
     * 0x7F1203F1 follows 0x7F1203E4 here; CommonStringIds declares 0x7F1203EC to 0x7F1203EF inside
     * that gap, so neither class may reuse those numbers for other names.
     */
    public static final int offer_button_trial_text = 0x7F1203F1;
    public static final int password_toggle_content_description = 0x7F1203F6;
    public static final int path_password_eye = 0x7F1203F7;
    public static final int path_password_eye_mask_strike_through = 0x7F1203F8;
    public static final int path_password_eye_mask_visible = 0x7F1203F9;
    public static final int path_password_strike_through = 0x7F1203FA;
    /**
     * price_after_trial, at 0x7F12049F, fills part of the long gap between
     * path_password_strike_through and rent, and only this class declares it.
     */
    public static final int price_after_trial = 0x7F12049F;
    public static final int rent = 0x7F120533;
    public static final int search_menu_title = 0x7F120544;
    /**
     * The eight search_status entries run contiguously from 0x7F12054A to 0x7F120551 and exist
     * only in this class.
     */
    public static final int search_status_info_additional_server = 0x7F12054A;
    public static final int search_status_info_empty = 0x7F12054B;
    public static final int search_status_info_network_error = 0x7F12054C;
    public static final int search_status_info_network_error_update = 0x7F12054D;
    public static final int search_status_info_server_error = 0x7F12054E;
    public static final int search_status_text_empty = 0x7F12054F;
    public static final int search_status_text_network_error = 0x7F120550;
    public static final int search_status_text_server_error = 0x7F120551;
    public static final int something_wrong = 0x7F1205B3;
    public static final int status_bar_notification_info_overflow = 0x7F1205B9;
    public static final int stub = 0x7F1205BE;
    public static final int toast_error_internet_connection = 0x7F1205DC;
    /**
     * The two you_need entries, at 0x7F120647 and 0x7F120648, are the highest values in this
     * class; CommonStringIds ends lower, at 0x7F1205DC.
     */
    public static final int you_need_subscription_to_continue_reading_book = 0x7F120647;
    public static final int you_need_subscription_to_use_this_feature = 0x7F120648;
}
