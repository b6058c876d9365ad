/*
 * Holds a flat table of named int ids as public static final fields, with no methods and no
 * instance state, so other code reads each value through the class name. Most fields get their
 * value in the declaration and are constant variables, which javac copies into every class that
 * reads them. Seven fields are declared without a value and are filled in by the static block at
 * the end, so reads of those go through the field at run time and first run this class's
 * initializer. Editing an inline value changes nothing in classes compiled earlier until they are
 * rebuilt.
 */
package app.res;

/**
 * The numeric order of the values does not always follow declaration order, and there are gaps
 * between groups, so callers should refer to ids by field rather than by position, sorting or
 * arithmetic on the numbers.
 */
public final class StringIds2 {
   /**
    * Inline values like this one are constant expressions, so they may be used as switch case
    * labels or annotation element values. The seven fields assigned in the static block may not,
    * because they are not constant variables.
    */
   public static final int PORT_NUMBER = 2131886081;
   /**
    * This abc_ group takes 27 consecutive values, 2131886082 through 2131886108. The next field,
    * app_name, jumps to 2131886169, so the id after a given one is not assumed to be that id plus
    * one.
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
    * Values resume here after a gap of 60 from the end of the abc_ group.
    */
   public static final int app_name = 2131886169;
   public static final int appbar_scrolling_view_behavior = 2131886170;
   /**
    * The four books_type_filter_ ids are consecutive, 2131886311 to 2131886314, in the same order
    * as their names.
    */
   public static final int books_type_filter_all = 2131886311;
   public static final int books_type_filter_audiobooks = 2131886312;
   public static final int books_type_filter_books = 2131886313;
   public static final int books_type_filter_synced = 2131886314;
   public static final int bottom_sheet_behavior = 2131886329;
   /**
    * channel_downloads_name and channel_text_books_downloads_name are adjacent values, 2131886362
    * and 2131886363.
    */
   public static final int channel_downloads_name = 2131886362;
   public static final int channel_text_books_downloads_name = 2131886363;
   public static final int character_counter_content_description = 2131886364;
   public static final int character_counter_overflowed_content_description = 2131886365;
   public static final int character_counter_pattern = 2131886366;
   public static final int chip_text = 2131886367;
   public static final int clear_text_end_icon_content_description = 2131886370;
   public static final int close = 2131886371;
   /**
    * The config_ group spans 2131886417 to 2131886421. The two middle entries, image_path and
    * release_base, get their values (2131886419 and 2131886420) only in the static block, yet
    * still fill that run without a gap.
    */
   public static final int config_dev_base = 2131886417;
   public static final int config_dev_name = 2131886418;
   /**
    * A blank final: it has no value until the static initializer runs, and the compiler requires
    * the block below to assign it exactly once.
    */
   public static final int config_image_path;
   public static final int config_release_base;
   public static final int config_release_name = 2131886421;
   public static final int default_notification_channel_name = 2131886461;
   /**
    * Declared before error_player but holding a larger value (2131886515 against 2131886499), one
    * place where declaration order and numeric order differ.
    */
   public static final int error_icon_content_description = 2131886515;
   public static final int error_player = 2131886499;
   /**
    * The exo_ group takes 53 consecutive values, 2131886712 through 2131886764, in declaration
    * order.
    */
   public static final int exo_controls_cc_disabled_description = 2131886712;
   public static final int exo_controls_cc_enabled_description = 2131886713;
   public static final int exo_controls_custom_playback_speed = 2131886714;
   public static final int exo_controls_fastforward_by_amount_description = 2131886715;
   public static final int exo_controls_fastforward_description = 2131886716;
   public static final int exo_controls_fullscreen_enter_description = 2131886717;
   public static final int exo_controls_fullscreen_exit_description = 2131886718;
   public static final int exo_controls_hide = 2131886719;
   public static final int exo_controls_next_description = 2131886720;
   public static final int exo_controls_overflow_hide_description = 2131886721;
   public static final int exo_controls_overflow_show_description = 2131886722;
   public static final int exo_controls_pause_description = 2131886723;
   public static final int exo_controls_play_description = 2131886724;
   public static final int exo_controls_playback_speed = 2131886725;
   public static final int exo_controls_playback_speed_normal = 2131886726;
   public static final int exo_controls_previous_description = 2131886727;
   public static final int exo_controls_repeat_all_description = 2131886728;
   public static final int exo_controls_repeat_off_description = 2131886729;
   public static final int exo_controls_repeat_one_description = 2131886730;
   public static final int exo_controls_rewind_by_amount_description = 2131886731;
   public static final int exo_controls_rewind_description = 2131886732;
   public static final int exo_controls_seek_bar_description = 2131886733;
   public static final int exo_controls_settings_description = 2131886734;
   public static final int exo_controls_show = 2131886735;
   public static final int exo_controls_shuffle_off_description = 2131886736;
   public static final int exo_controls_shuffle_on_description = 2131886737;
   public static final int exo_controls_stop_description = 2131886738;
   public static final int exo_controls_time_placeholder = 2131886739;
   public static final int exo_controls_vr_description = 2131886740;
   public static final int exo_download_completed = 2131886741;
   public static final int exo_download_description = 2131886742;
   public static final int exo_download_downloading = 2131886743;
   public static final int exo_download_failed = 2131886744;
   public static final int exo_download_notification_channel_name = 2131886745;
   public static final int exo_download_removing = 2131886746;
   public static final int exo_item_list = 2131886747;
   public static final int exo_track_bitrate = 2131886748;
   public static final int exo_track_mono = 2131886749;
   public static final int exo_track_resolution = 2131886750;
   public static final int exo_track_role_alternate = 2131886751;
   public static final int exo_track_role_closed_captions = 2131886752;
   public static final int exo_track_role_commentary = 2131886753;
   public static final int exo_track_role_supplementary = 2131886754;
   public static final int exo_track_selection_auto = 2131886755;
   public static final int exo_track_selection_none = 2131886756;
   public static final int exo_track_selection_title_audio = 2131886757;
   public static final int exo_track_selection_title_text = 2131886758;
   public static final int exo_track_selection_title_video = 2131886759;
   public static final int exo_track_stereo = 2131886760;
   public static final int exo_track_surround = 2131886761;
   public static final int exo_track_surround_5_point_1 = 2131886762;
   public static final int exo_track_surround_7_point_1 = 2131886763;
   public static final int exo_track_unknown = 2131886764;
   public static final int exposed_dropdown_menu_content_description = 2131886767;
   public static final int fab_transformation_scrim_behavior = 2131886768;
   public static final int fab_transformation_sheet_behavior = 2131886769;
   public static final int hide_bottom_view_on_scroll_behavior = 2131886943;
   public static final int icon_content_description = 2131886951;
   public static final int image = 2131886956;
   public static final int item_view_role_description = 2131886962;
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
    * The menu_speed_ ids run consecutively from 2131886998 to 2131887010, ending with
    * menu_speed_title. No factor can be computed from an id or a name here; the mapping must be
    * written out.
    */
   public static final int menu_speed_025x = 2131886998;
   public static final int menu_speed_05x = 2131886999;
   public static final int menu_speed_075x = 2131887000;
   public static final int menu_speed_10x = 2131887001;
   public static final int menu_speed_125x = 2131887002;
   public static final int menu_speed_15x = 2131887003;
   public static final int menu_speed_175x = 2131887004;
   public static final int menu_speed_20x = 2131887005;
   public static final int menu_speed_225x = 2131887006;
   public static final int menu_speed_25x = 2131887007;
   public static final int menu_speed_275x = 2131887008;
   public static final int menu_speed_30x = 2131887009;
   public static final int menu_speed_title = 2131887010;
   /**
    * These ids follow the character order of the names, not the number in them. menu_timer_5 is
    * 2131887016, one above menu_timer_45 at 2131887015, and menu_timer_10 at 2131887012 sits just
    * above menu_timer_1. Code that picks an entry by that number needs an explicit mapping.
    */
   public static final int menu_timer_1 = 2131887011;
   public static final int menu_timer_10 = 2131887012;
   public static final int menu_timer_15 = 2131887013;
   public static final int menu_timer_30 = 2131887014;
   public static final int menu_timer_45 = 2131887015;
   public static final int menu_timer_5 = 2131887016;
   public static final int menu_timer_60 = 2131887017;
   public static final int menu_timer_90 = 2131887018;
   /**
    * The cancel and end entries continue the same run at 2131887019 and 2131887020, so the numeric
    * timer entries are not a closed range that ends where a cancel entry begins.
    */
   public static final int menu_timer_cancel = 2131887019;
   public static final int menu_timer_end = 2131887020;
   /**
    * The mtrl_ group takes 35 consecutive values, 2131887031 through 2131887065.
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
    * mybook, no_audiobooks and no_books leave gaps between their values (2131887071, 2131887075,
    * 2131887076).
    */
   public static final int mybook = 2131887071;
   public static final int no_audiobooks = 2131887075;
   public static final int no_books = 2131887076;
   /**
    * A blank final whose value, 2131887078, is set in the static block. It falls between no_books
    * (2131887076) and the notification_permissions_ entries starting at 2131887084.
    */
   public static final int notification_audiobook_being_downloaded;
   public static final int notification_permissions_dialog_settings = 2131887084;
   public static final int notification_permissions_dialog_settings_channel_error_message = 2131887085;
   public static final int notification_permissions_dialog_settings_error_message = 2131887086;
   public static final int notification_permissions_dialog_settings_error_title = 2131887087;
   public static final int password_toggle_content_description = 2131887094;
   public static final int path_password_eye = 2131887095;
   public static final int path_password_eye_mask_strike_through = 2131887096;
   public static final int path_password_eye_mask_visible = 2131887097;
   public static final int path_password_strike_through = 2131887098;
   public static final int pause_button_content_description = 2131887099;
   public static final int play_button_content_description = 2131887215;
   /**
    * A blank final set to 2131887216 in the static block, which closes the numeric gap between
    * play_button_content_description (2131887215) and player_audiofile_title_loading (2131887217).
    */
   public static final int player_audiofile_title_chapter_only;
   public static final int player_audiofile_title_loading = 2131887217;
   public static final int player_cached_percent = 2131887218;
   public static final int player_controls_backward = 2131887219;
   public static final int player_controls_forward = 2131887220;
   public static final int player_controls_pause = 2131887221;
   public static final int player_controls_play = 2131887222;
   public static final int player_metadata_error = 2131887223;
   /**
    * These two blank finals get 2131887224 and 2131887225 in the static block. That fills the run
    * between player_metadata_error (2131887223) and player_speed_btn (2131887226).
    */
   public static final int player_notification_channel_description;
   public static final int player_notification_channel_title;
   public static final int player_speed_btn = 2131887226;
   public static final int player_timer = 2131887227;
   public static final int player_track_title_tpl = 2131887228;
   /**
    * The numbers continue from player_track_title_tpl (2131887228) to 2131887229 here, even though
    * these names break alphabetical order. Neither the names nor the values give a sort order to
    * rely on.
    */
   public static final int player_autobookmark_alert_choose_keep = 2131887229;
   public static final int player_autobookmark_alert_choose_message = 2131887230;
   public static final int player_autobookmark_alert_choose_replace = 2131887231;
   public static final int player_autobookmark_alert_choose_title = 2131887232;
   public static final int player_autobookmark_alert_device = 2131887233;
   public static final int player_autobookmark_alert_replace_cancel = 2131887234;
   public static final int player_autobookmark_alert_replace_message = 2131887235;
   public static final int player_autobookmark_alert_replace_message_wrong_date = 2131887236;
   public static final int player_autobookmark_alert_replace_ok = 2131887237;
   public static final int player_autobookmark_alert_replace_title = 2131887238;
   public static final int player_autobookmark_alert_web = 2131887239;
   public static final int player_bookmark_already_present = 2131887240;
   public static final int player_bookmark_saved = 2131887241;
   /**
    * A blank final set to 2131887242 in the static block, between player_bookmark_saved
    * (2131887241) and player_notification_migration_description (2131887243).
    */
   public static final int player_notification_downloads_channel_name;
   public static final int player_notification_migration_description = 2131887243;
   public static final int player_notification_migration_title = 2131887244;
   public static final int player_notification_title_stub = 2131887245;
   public static final int player_save_bookmark = 2131887246;
   /**
    * The values jump from 2131887246 to 2131887411 here, another gap between groups.
    */
   public static final int rent = 2131887411;
   public static final int search_menu_title = 2131887428;
   public static final int skip_to_next_item_button_content_description = 2131887532;
   public static final int skip_to_previous_item_button_content_description = 2131887533;
   public static final int something_wrong = 2131887539;
   public static final int status_bar_notification_info_overflow = 2131887545;
   public static final int stub = 2131887550;
   public static final int title_contents2 = 2131887565;
   /**
    * The last and largest id declared here, 2131887580.
    */
   public static final int toast_error_internet_connection = 2131887580;

   // These ids are assigned at class initialization, so they are not compile-time constants.
   static {
      // Each statement in this block is the single assignment its blank final allows. Leaving any
      // of the seven out, or assigning one twice, fails compilation, and the block runs once per
      // class initialization.
      config_image_path = 2131886419;
      config_release_base = 2131886420;
      // The value matches the gap left between no_books and the notification_permissions_ entries
      // in the declarations above.
      notification_audiobook_being_downloaded = 2131887078;
      player_audiofile_title_chapter_only = 2131887216;
      // These two are assigned consecutive values, 2131887224 and 2131887225, matching their
      // adjacent declarations.
      player_notification_channel_description = 2131887224;
      player_notification_channel_title = 2131887225;
      // The final assignment in the block. Once it completes, every field of the class holds its
      // value.
      player_notification_downloads_channel_name = 2131887242;
   }
}
