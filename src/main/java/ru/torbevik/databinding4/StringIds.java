/*
 * Holds int identifiers for string resources as static final fields that callers pass wherever an
 * id is expected; the class has no methods and no state beyond these values. Each value is
 * distinct, and the fields are declared in ascending value order with gaps between neighbours. All
 * but four are compile-time constants, which javac copies into the code of any class that uses
 * them. The four identity_name fields are blank finals set in the static block, so their values
 * are read from this class at run time instead.
 */
package ru.torbevik.databinding4;

/**
 * Final, so it cannot be subclassed; with no declared constructor Java supplies a public
 * no-argument one, so instances can still be created even though every member is static.
 */
public final class StringIds {
  /**
   * Values climb with declaration order from here to toast_error_internet_connection. Place a new
   * entry where its value puts it so that order holds, and check that it does not repeat an
   * existing value, since nothing here checks for duplicates.
   */
  public static final int abc_action_bar_home_description = 0x7f120002;

  public static final int abc_action_bar_up_description = 0x7f120003;

  public static final int abc_action_menu_overflow_description = 0x7f120004;

  public static final int abc_action_mode_done = 0x7f120005;

  public static final int abc_activity_chooser_view_see_all = 0x7f120006;

  public static final int abc_activitychooserview_choose_application = 0x7f120007;

  public static final int abc_capital_off = 0x7f120008;

  public static final int abc_capital_on = 0x7f120009;

  public static final int abc_menu_alt_shortcut_label = 0x7f12000a;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f12000b;

  public static final int abc_menu_delete_shortcut_label = 0x7f12000c;

  public static final int abc_menu_enter_shortcut_label = 0x7f12000d;

  public static final int abc_menu_function_shortcut_label = 0x7f12000e;

  public static final int abc_menu_meta_shortcut_label = 0x7f12000f;

  public static final int abc_menu_shift_shortcut_label = 0x7f120010;

  public static final int abc_menu_space_shortcut_label = 0x7f120011;

  public static final int abc_menu_sym_shortcut_label = 0x7f120012;

  public static final int abc_prepend_shortcut_label = 0x7f120013;

  public static final int abc_search_hint = 0x7f120014;

  public static final int abc_searchview_description_clear = 0x7f120015;

  public static final int abc_searchview_description_query = 0x7f120016;

  public static final int abc_searchview_description_search = 0x7f120017;

  public static final int abc_searchview_description_submit = 0x7f120018;

  public static final int abc_searchview_description_voice = 0x7f120019;

  public static final int abc_shareactionprovider_share_with = 0x7f12001a;

  public static final int abc_shareactionprovider_share_with_application = 0x7f12001b;

  public static final int abc_toolbar_collapse_description = 0x7f12001c;

  /**
   * The jump from 0x7f12001c to 0x7f120059 shows that values do not come from a field's position,
   * so adding or removing a field never requires renumbering the others.
   */
  public static final int app_name = 0x7f120059;

  public static final int appbar_scrolling_view_behavior = 0x7f12005a;

  public static final int books_type_filter_all = 0x7f1200e7;

  public static final int books_type_filter_audiobooks = 0x7f1200e8;

  public static final int books_type_filter_books = 0x7f1200e9;

  public static final int books_type_filter_synced = 0x7f1200ea;

  public static final int bottom_sheet_behavior = 0x7f1200f9;

  public static final int branding = 0x7f1200fa;

  public static final int branding_avatar = 0x7f1200fb;

  public static final int branding_background = 0x7f1200fc;

  public static final int branding_bookcard_reading_status = 0x7f1200fd;

  public static final int branding_bookrating = 0x7f1200fe;

  public static final int branding_bookset_count = 0x7f1200ff;

  public static final int branding_button_secondary = 0x7f120100;

  public static final int branding_dashboard_book_list = 0x7f120101;

  public static final int branding_flexibleratingbar = 0x7f120102;

  public static final int branding_pager_indicator = 0x7f120103;

  public static final int branding_progress = 0x7f120104;

  public static final int branding_review = 0x7f120105;

  public static final int branding_review_send = 0x7f120106;

  public static final int branding_series = 0x7f120107;

  public static final int branding_shelves_buttons = 0x7f120108;

  public static final int branding_toolbar = 0x7f120109;

  public static final int branding_userbooks = 0x7f12010a;

  public static final int character_counter_content_description = 0x7f12011c;

  public static final int character_counter_overflowed_content_description = 0x7f12011d;

  public static final int character_counter_pattern = 0x7f12011e;

  public static final int chip_text = 0x7f12011f;

  public static final int clear_text_end_icon_content_description = 0x7f120122;

  public static final int close = 0x7f120123;

  public static final int credits_count_zero = 0x7f120159;

  public static final int credits_your_quantity = 0x7f12015a;

  public static final int empty = 0x7f12019d;

  public static final int error_icon_content_description = 0x7f1201b3;

  public static final int exposed_dropdown_menu_content_description = 0x7f1202af;

  public static final int fab_transformation_scrim_behavior = 0x7f1202b0;

  public static final int fab_transformation_sheet_behavior = 0x7f1202b1;

  public static final int filters_clear_settings = 0x7f1202ef;

  /**
   * Within this group the values skip 0x7f12030e, 0x7f120314 and 0x7f120316, so neighbouring names
   * are not one apart; code must not compute one id by adding an offset to another.
   */
  public static final int fragment_bookcard_book_reading_status_all_empty = 0x7f12030d;

  public static final int fragment_bookcard_book_reading_status_finished_audio_empty = 0x7f12030f;

  public static final int fragment_bookcard_book_reading_status_finished_empty = 0x7f120310;

  public static final int fragment_bookcard_book_reading_status_listening_empty = 0x7f120311;

  public static final int fragment_bookcard_book_reading_status_loaded_empty = 0x7f120312;

  public static final int fragment_bookcard_book_reading_status_offline_empty = 0x7f120313;

  public static final int fragment_bookcard_book_reading_status_reading_empty = 0x7f120315;

  public static final int fragment_bookcard_book_reading_status_want_empty = 0x7f120317;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f12035f;

  public static final int icon_content_description = 0x7f120367;

  /**
   * Declared without an initializer, so this is a blank final that the static block must assign
   * exactly once. Because it is not a compile-time constant, it cannot serve as a switch case
   * label or an annotation element value, unlike the fields above it.
   */
  public static final int identity_name_gold;

  public static final int identity_name_green;

  public static final int identity_name_purple;

  public static final int identity_name_silver;

  /**
   * Resumes after the four values set in the static block, 0x7f120368 to 0x7f12036b, which fall
   * between icon_content_description and this field and so keep the ascending order.
   */
  public static final int item_view_role_description = 0x7f120372;

  public static final int lorem = 0x7f120385;

  public static final int material_clock_display_divider = 0x7f120386;

  public static final int material_clock_toggle_content_description = 0x7f120387;

  public static final int material_hour_selection = 0x7f120388;

  public static final int material_hour_suffix = 0x7f120389;

  public static final int material_minute_selection = 0x7f12038a;

  public static final int material_minute_suffix = 0x7f12038b;

  public static final int material_slider_range_end = 0x7f12038c;

  public static final int material_slider_range_start = 0x7f12038d;

  public static final int material_timepicker_am = 0x7f12038e;

  public static final int material_timepicker_hour = 0x7f12038f;

  public static final int material_timepicker_minute = 0x7f120390;

  public static final int material_timepicker_pm = 0x7f120391;

  public static final int material_timepicker_select_time = 0x7f120392;

  public static final int mtrl_badge_numberless_content_description = 0x7f1203b7;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1203b8;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1203b9;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1203ba;

  public static final int mtrl_picker_a11y_next_month = 0x7f1203bb;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1203bc;

  public static final int mtrl_picker_announce_current_selection = 0x7f1203bd;

  public static final int mtrl_picker_cancel = 0x7f1203be;

  public static final int mtrl_picker_confirm = 0x7f1203bf;

  public static final int mtrl_picker_date_header_selected = 0x7f1203c0;

  public static final int mtrl_picker_date_header_title = 0x7f1203c1;

  public static final int mtrl_picker_date_header_unselected = 0x7f1203c2;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f1203c3;

  public static final int mtrl_picker_invalid_format = 0x7f1203c4;

  public static final int mtrl_picker_invalid_format_example = 0x7f1203c5;

  public static final int mtrl_picker_invalid_format_use = 0x7f1203c6;

  public static final int mtrl_picker_invalid_range = 0x7f1203c7;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f1203c8;

  public static final int mtrl_picker_out_of_range = 0x7f1203c9;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1203ca;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1203cb;

  public static final int mtrl_picker_range_header_selected = 0x7f1203cc;

  public static final int mtrl_picker_range_header_title = 0x7f1203cd;

  public static final int mtrl_picker_range_header_unselected = 0x7f1203ce;

  public static final int mtrl_picker_save = 0x7f1203cf;

  public static final int mtrl_picker_text_input_date_hint = 0x7f1203d0;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1203d1;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1203d2;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f1203d3;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f1203d4;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f1203d5;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1203d6;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1203d7;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1203d8;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1203d9;

  public static final int no_audiobooks = 0x7f1203e3;

  public static final int no_books = 0x7f1203e4;

  public static final int password_toggle_content_description = 0x7f1203f6;

  public static final int path_password_eye = 0x7f1203f7;

  public static final int path_password_eye_mask_strike_through = 0x7f1203f8;

  public static final int path_password_eye_mask_visible = 0x7f1203f9;

  public static final int path_password_strike_through = 0x7f1203fa;

  /**
   * Jumps to 0x7f120533 from 0x7f1203fa, so the fields follow value order rather than grouping by
   * meaning.
   */
  public static final int rent = 0x7f120533;

  public static final int search_menu_title = 0x7f120544;

  public static final int search_status_info_additional_server = 0x7f12054a;

  public static final int search_status_info_empty = 0x7f12054b;

  public static final int search_status_info_network_error = 0x7f12054c;

  public static final int search_status_info_network_error_update = 0x7f12054d;

  public static final int search_status_info_server_error = 0x7f12054e;

  public static final int search_status_text_empty = 0x7f12054f;

  public static final int search_status_text_network_error = 0x7f120550;

  public static final int search_status_text_server_error = 0x7f120551;

  public static final int something_wrong = 0x7f1205b3;

  public static final int status_bar_notification_info_overflow = 0x7f1205b9;

  public static final int stub = 0x7f1205be;

  /**
   * Highest value in the class; an entry with a larger value goes after this line.
   */
  public static final int toast_error_internet_connection = 0x7f1205dc;

  static {
    // Runs once when the class is initialized, after the constant fields already hold their
    // values. The assignments follow the declarations' ascending order, and removing any one is a
    // compile error because a blank final must be definitely assigned.
    identity_name_gold = 0x7f120368;
    identity_name_green = 0x7f120369;
    identity_name_purple = 0x7f12036a;
    identity_name_silver = 0x7f12036b;
  }
}
