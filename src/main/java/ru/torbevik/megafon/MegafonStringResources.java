/*
 * Declares named int constants, one per string name, whose values rise strictly as the names go up
 * in character order. Each field is static final with a literal initializer, so it is a
 * compile-time constant. The compiler copies the number into every class that reads it, and a
 * changed value reaches those classes only when they are recompiled. Every name shared with
 * ru.torbevik.strings2.StringResources has the same number in both classes. The three trial-panel
 * fields exist only here, and the seven hint_ fields exist only there.
 */
package ru.torbevik.megafon;

/**
 * The class holds only static constants and no instance state, and because it is final it cannot
 * be extended to add more.
 */
public final class MegafonStringResources {
    /**
     * From here to abc_toolbar_collapse_description the values are consecutive, each one more than
     * the last: 2131886082, 2131886083 and so on up to 2131886108.
     */
    public static final int abc_action_bar_home_description=2131886082;
    public static final int abc_action_bar_up_description=2131886083;
    public static final int abc_action_menu_overflow_description=2131886084;
    public static final int abc_action_mode_done=2131886085;
    public static final int abc_activity_chooser_view_see_all=2131886086;
    public static final int abc_activitychooserview_choose_application=2131886087;
    public static final int abc_capital_off=2131886088;
    public static final int abc_capital_on=2131886089;
    public static final int abc_menu_alt_shortcut_label=2131886090;
    public static final int abc_menu_ctrl_shortcut_label=2131886091;
    public static final int abc_menu_delete_shortcut_label=2131886092;
    public static final int abc_menu_enter_shortcut_label=2131886093;
    public static final int abc_menu_function_shortcut_label=2131886094;
    public static final int abc_menu_meta_shortcut_label=2131886095;
    public static final int abc_menu_shift_shortcut_label=2131886096;
    public static final int abc_menu_space_shortcut_label=2131886097;
    public static final int abc_menu_sym_shortcut_label=2131886098;
    public static final int abc_prepend_shortcut_label=2131886099;
    public static final int abc_search_hint=2131886100;
    public static final int abc_searchview_description_clear=2131886101;
    public static final int abc_searchview_description_query=2131886102;
    public static final int abc_searchview_description_search=2131886103;
    public static final int abc_searchview_description_submit=2131886104;
    public static final int abc_searchview_description_voice=2131886105;
    public static final int abc_shareactionprovider_share_with=2131886106;
    public static final int abc_shareactionprovider_share_with_application=2131886107;
    public static final int abc_toolbar_collapse_description=2131886108;
    /**
     * The run breaks here: 2131886169 is 61 above 2131886108, and no field in this class holds a
     * value in between.
     */
    public static final int app_name=2131886169;
    public static final int appbar_scrolling_view_behavior=2131886170;
    /**
     * The four filter fields form their own consecutive run, 2131886311 through 2131886314, after
     * a gap of 141 from appbar_scrolling_view_behavior.
     */
    public static final int books_type_filter_all=2131886311;
    public static final int books_type_filter_audiobooks=2131886312;
    public static final int books_type_filter_books=2131886313;
    public static final int books_type_filter_synced=2131886314;
    public static final int bottom_sheet_behavior=2131886329;
    /**
     * branding and the sixteen branding_ fields after it take consecutive values, 2131886330 to
     * 2131886346, which is 346 − 330 + 1 = 17 fields.
     */
    public static final int branding=2131886330;
    public static final int branding_avatar=2131886331;
    public static final int branding_background=2131886332;
    public static final int branding_bookcard_reading_status=2131886333;
    public static final int branding_bookrating=2131886334;
    public static final int branding_bookset_count=2131886335;
    public static final int branding_button_secondary=2131886336;
    public static final int branding_dashboard_book_list=2131886337;
    public static final int branding_flexibleratingbar=2131886338;
    public static final int branding_pager_indicator=2131886339;
    public static final int branding_progress=2131886340;
    public static final int branding_review=2131886341;
    public static final int branding_review_send=2131886342;
    public static final int branding_series=2131886343;
    public static final int branding_shelves_buttons=2131886344;
    public static final int branding_toolbar=2131886345;
    public static final int branding_userbooks=2131886346;
    /**
     * The three character_counter fields are consecutive, 2131886364 to 2131886366, 18 above
     * branding_userbooks.
     */
    public static final int character_counter_content_description=2131886364;
    public static final int character_counter_overflowed_content_description=2131886365;
    public static final int character_counter_pattern=2131886366;
    public static final int chip_text=2131886367;
    public static final int clear_text_end_icon_content_description=2131886370;
    public static final int close=2131886371;
    /**
     * credits_count_zero and credits_your_quantity are adjacent at 2131886425 and 2131886426, 54
     * above close.
     */
    public static final int credits_count_zero=2131886425;
    public static final int credits_your_quantity=2131886426;
    /**
     * empty sits alone, 67 above credits_your_quantity and 22 below
     * error_icon_content_description.
     */
    public static final int empty=2131886493;
    public static final int error_icon_content_description=2131886515;
    /**
     * exposed_dropdown_menu_content_description and the two fab_ fields are consecutive,
     * 2131886767 to 2131886769, after a step of 252 from error_icon_content_description.
     */
    public static final int exposed_dropdown_menu_content_description=2131886767;
    public static final int fab_transformation_scrim_behavior=2131886768;
    public static final int fab_transformation_sheet_behavior=2131886769;
    public static final int filters_clear_settings=2131886831;
    /**
     * The reading-status fields are not consecutive: 2131886862, 2131886868 and 2131886870 fall
     * inside their range, but no field here holds them.
     */
    public static final int fragment_bookcard_book_reading_status_all_empty=2131886861;
    public static final int fragment_bookcard_book_reading_status_finished_audio_empty=2131886863;
    public static final int fragment_bookcard_book_reading_status_finished_empty=2131886864;
    public static final int fragment_bookcard_book_reading_status_listening_empty=2131886865;
    public static final int fragment_bookcard_book_reading_status_loaded_empty=2131886866;
    public static final int fragment_bookcard_book_reading_status_offline_empty=2131886867;
    public static final int fragment_bookcard_book_reading_status_reading_empty=2131886869;
    public static final int fragment_bookcard_book_reading_status_want_empty=2131886871;
    /**
     * The next field jumps from 2131886943 to 2131886951. StringResources fills the seven numbers
     * in between with hint_ fields that this class does not declare.
     */
    public static final int hide_bottom_view_on_scroll_behavior=2131886943;
    public static final int icon_content_description=2131886951;
    public static final int item_view_role_description=2131886962;
    public static final int lorem=2131886981;
    /**
     * The material_ fields run without a break from 2131886982 to 2131886994, 13 fields, starting
     * one above lorem at 2131886981.
     */
    public static final int material_clock_display_divider=2131886982;
    public static final int material_clock_toggle_content_description=2131886983;
    public static final int material_hour_selection=2131886984;
    public static final int material_hour_suffix=2131886985;
    public static final int material_minute_selection=2131886986;
    public static final int material_minute_suffix=2131886987;
    public static final int material_slider_range_end=2131886988;
    public static final int material_slider_range_start=2131886989;
    public static final int material_timepicker_am=2131886990;
    public static final int material_timepicker_hour=2131886991;
    public static final int material_timepicker_minute=2131886992;
    public static final int material_timepicker_pm=2131886993;
    public static final int material_timepicker_select_time=2131886994;
    /**
     * These three fields, 2131886995 to 2131886997, follow directly after
     * material_timepicker_select_time at 2131886994 and have no counterpart in StringResources.
     */
    public static final int megafon_trial_panel_activate_button=2131886995;
    public static final int megafon_trial_panel_condition_text_1=2131886996;
    public static final int megafon_trial_panel_title_first_line=2131886997;
    /**
     * After a gap of 34, the mtrl_ fields run without a break from 2131887031 to 2131887065, 35
     * fields in all.
     */
    public static final int mtrl_badge_numberless_content_description=2131887031;
    public static final int mtrl_chip_close_icon_content_description=2131887032;
    public static final int mtrl_exceed_max_badge_number_content_description=2131887033;
    public static final int mtrl_exceed_max_badge_number_suffix=2131887034;
    public static final int mtrl_picker_a11y_next_month=2131887035;
    public static final int mtrl_picker_a11y_prev_month=2131887036;
    public static final int mtrl_picker_announce_current_selection=2131887037;
    public static final int mtrl_picker_cancel=2131887038;
    public static final int mtrl_picker_confirm=2131887039;
    public static final int mtrl_picker_date_header_selected=2131887040;
    public static final int mtrl_picker_date_header_title=2131887041;
    public static final int mtrl_picker_date_header_unselected=2131887042;
    public static final int mtrl_picker_day_of_week_column_header=2131887043;
    public static final int mtrl_picker_invalid_format=2131887044;
    public static final int mtrl_picker_invalid_format_example=2131887045;
    public static final int mtrl_picker_invalid_format_use=2131887046;
    public static final int mtrl_picker_invalid_range=2131887047;
    public static final int mtrl_picker_navigate_to_year_description=2131887048;
    public static final int mtrl_picker_out_of_range=2131887049;
    public static final int mtrl_picker_range_header_only_end_selected=2131887050;
    public static final int mtrl_picker_range_header_only_start_selected=2131887051;
    public static final int mtrl_picker_range_header_selected=2131887052;
    public static final int mtrl_picker_range_header_title=2131887053;
    public static final int mtrl_picker_range_header_unselected=2131887054;
    public static final int mtrl_picker_save=2131887055;
    public static final int mtrl_picker_text_input_date_hint=2131887056;
    public static final int mtrl_picker_text_input_date_range_end_hint=2131887057;
    public static final int mtrl_picker_text_input_date_range_start_hint=2131887058;
    public static final int mtrl_picker_text_input_day_abbr=2131887059;
    public static final int mtrl_picker_text_input_month_abbr=2131887060;
    public static final int mtrl_picker_text_input_year_abbr=2131887061;
    public static final int mtrl_picker_toggle_to_calendar_input_mode=2131887062;
    public static final int mtrl_picker_toggle_to_day_selection=2131887063;
    public static final int mtrl_picker_toggle_to_text_input_mode=2131887064;
    public static final int mtrl_picker_toggle_to_year_selection=2131887065;
    /**
     * no_audiobooks and no_books are adjacent, 2131887075 and 2131887076, ten above the last mtrl_
     * field.
     */
    public static final int no_audiobooks=2131887075;
    public static final int no_books=2131887076;
    /**
     * The five password fields are consecutive, 2131887094 to 2131887098.
     */
    public static final int password_toggle_content_description=2131887094;
    public static final int path_password_eye=2131887095;
    public static final int path_password_eye_mask_strike_through=2131887096;
    public static final int path_password_eye_mask_visible=2131887097;
    public static final int path_password_strike_through=2131887098;
    /**
     * rent is the widest step in the class: 2131887411 − 2131887098 = 313.
     */
    public static final int rent=2131887411;
    public static final int search_menu_title=2131887428;
    /**
     * The search_status fields run consecutively from 2131887434 to 2131887441, six above
     * search_menu_title.
     */
    public static final int search_status_info_additional_server=2131887434;
    public static final int search_status_info_empty=2131887435;
    public static final int search_status_info_network_error=2131887436;
    public static final int search_status_info_network_error_update=2131887437;
    public static final int search_status_info_server_error=2131887438;
    public static final int search_status_text_empty=2131887439;
    public static final int search_status_text_network_error=2131887440;
    public static final int search_status_text_server_error=2131887441;
    /**
     * something_wrong, status_bar_notification_info_overflow and stub are spaced 6 and 5 apart:
     * 2131887539, 2131887545, 2131887550.
     */
    public static final int something_wrong=2131887539;
    public static final int status_bar_notification_info_overflow=2131887545;
    public static final int stub=2131887550;
    /**
     * toast_error_internet_connection is both last by name and highest by value, 2131887580, so
     * the ascending order holds to the end.
     */
    public static final int toast_error_internet_connection=2131887580;
}
