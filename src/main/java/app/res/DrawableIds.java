/*
 * Holds a flat table of named int constants and nothing else, with no methods and no state beyond
 * the values. Every field but one is a compile-time constant whose value sits in its initializer.
 * ic_notification_mybook is instead a blank final set in the static block at the end, so its value
 * exists only once the class is initialized. Values rise strictly in declaration order, that one
 * included, which keeps every name on a distinct number.
 */
package app.res;

/**
 * Declared final, so it can't be subclassed. With no constructor written, Java supplies a public
 * no-argument one, yet an instance carries nothing because every member is static.
 */
public final class DrawableIds {
  /**
   * Opens a run of 86 consecutive values, from 2131230770 here up to 2131230855 at
   * abc_vector_test, each name exactly one above the one before. Because these fields are
   * compile-time constants, classes that read them get the number copied in when they compile.
   * Changing a value here does not reach them until they are compiled again.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230770;

  public static final int abc_action_bar_item_background_material = 2131230771;

  public static final int abc_btn_borderless_material = 2131230772;

  public static final int abc_btn_check_material = 2131230773;

  public static final int abc_btn_check_material_anim = 2131230774;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230775;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230776;

  public static final int abc_btn_colored_material = 2131230777;

  public static final int abc_btn_default_mtrl_shape = 2131230778;

  public static final int abc_btn_radio_material = 2131230779;

  public static final int abc_btn_radio_material_anim = 2131230780;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230781;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230782;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230783;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230784;

  public static final int abc_cab_background_internal_bg = 2131230785;

  public static final int abc_cab_background_top_material = 2131230786;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230787;

  public static final int abc_control_background_material = 2131230788;

  public static final int abc_dialog_material_background = 2131230789;

  /**
   * Position check within the run: 2131230790 minus 2131230770 is 20, and this is the twenty-first
   * name from the top, which matches one step per name.
   */
  public static final int abc_edit_text_material = 2131230790;

  public static final int abc_ic_ab_back_material = 2131230791;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230792;

  public static final int abc_ic_clear_material = 2131230793;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230794;

  public static final int abc_ic_go_search_api_material = 2131230795;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230796;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230797;

  public static final int abc_ic_menu_overflow_material = 2131230798;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230799;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230800;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230801;

  public static final int abc_ic_search_api_material = 2131230802;

  public static final int abc_ic_star_black_16dp = 2131230803;

  public static final int abc_ic_star_black_36dp = 2131230804;

  public static final int abc_ic_star_black_48dp = 2131230805;

  public static final int abc_ic_star_half_black_16dp = 2131230806;

  public static final int abc_ic_star_half_black_36dp = 2131230807;

  public static final int abc_ic_star_half_black_48dp = 2131230808;

  public static final int abc_ic_voice_search_api_material = 2131230809;

  public static final int abc_item_background_holo_dark = 2131230810;

  public static final int abc_item_background_holo_light = 2131230811;

  public static final int abc_list_divider_material = 2131230812;

  public static final int abc_list_divider_mtrl_alpha = 2131230813;

  public static final int abc_list_focused_holo = 2131230814;

  public static final int abc_list_longpressed_holo = 2131230815;

  public static final int abc_list_pressed_holo_dark = 2131230816;

  public static final int abc_list_pressed_holo_light = 2131230817;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230818;

  public static final int abc_list_selector_background_transition_holo_light = 2131230819;

  public static final int abc_list_selector_disabled_holo_dark = 2131230820;

  public static final int abc_list_selector_disabled_holo_light = 2131230821;

  public static final int abc_list_selector_holo_dark = 2131230822;

  public static final int abc_list_selector_holo_light = 2131230823;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230824;

  public static final int abc_popup_background_mtrl_mult = 2131230825;

  public static final int abc_ratingbar_indicator_material = 2131230826;

  public static final int abc_ratingbar_material = 2131230827;

  public static final int abc_ratingbar_small_material = 2131230828;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230829;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230830;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230831;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230832;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230833;

  public static final int abc_seekbar_thumb_material = 2131230834;

  public static final int abc_seekbar_tick_mark_material = 2131230835;

  public static final int abc_seekbar_track_material = 2131230836;

  public static final int abc_spinner_mtrl_am_alpha = 2131230837;

  public static final int abc_spinner_textfield_background_material = 2131230838;

  public static final int abc_switch_thumb_material = 2131230839;

  public static final int abc_switch_track_mtrl_alpha = 2131230840;

  public static final int abc_tab_indicator_material = 2131230841;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230842;

  public static final int abc_text_cursor_material = 2131230843;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230844;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230845;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230846;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230847;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230848;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230849;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230850;

  public static final int abc_textfield_default_mtrl_alpha = 2131230851;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230852;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230853;

  public static final int abc_textfield_search_material = 2131230854;

  /**
   * Last of the opening run. The next value, at avd_hide_password, is 2131230858, so 2131230856
   * and 2131230857 belong to no name in this class.
   */
  public static final int abc_vector_test = 2131230855;

  public static final int avd_hide_password = 2131230858;

  public static final int avd_show_password = 2131230859;

  /**
   * Jumps from 2131230859 to 2131230887, a step of 28. Outside a consecutive run, one name's value
   * can't be derived from another's by adding an offset, so each must be read from its own field.
   */
  public static final int bg_cookie = 2131230887;

  /**
   * bg_dialog_button is 2131230899, twelve above bg_cookie, and bg_empty_button follows at one
   * more.
   */
  public static final int bg_dialog_button = 2131230899;

  public static final int bg_empty_button = 2131230900;

  /**
   * Eight consecutive values, 2131230929 through 2131230936, cover the bg_player names down to
   * bg_player_btn_active.
   */
  public static final int bg_player_audiofile = 2131230929;

  public static final int bg_player_audiofile_first = 2131230930;

  public static final int bg_player_audiofile_first_sel = 2131230931;

  public static final int bg_player_audiofile_last = 2131230932;

  public static final int bg_player_audiofile_last_sel = 2131230933;

  public static final int bg_player_audiofile_sel = 2131230934;

  public static final int bg_player_btn = 2131230935;

  public static final int bg_player_btn_active = 2131230936;

  /**
   * bookset_gradient at 2131230975 starts a run of five that the four btn_checkbox names continue
   * through 2131230979. The btn_radio names then restart at 2131230984, after four skipped values.
   */
  public static final int bookset_gradient = 2131230975;

  public static final int btn_checkbox_checked_mtrl = 2131230976;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230977;

  public static final int btn_checkbox_unchecked_mtrl = 2131230978;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230979;

  public static final int btn_radio_off_mtrl = 2131230984;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230985;

  public static final int btn_radio_on_mtrl = 2131230986;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230987;

  /**
   * Four consecutive values run from 2131231016 to 2131231019, then common_panel_back stands alone
   * at 2131231039, twenty above.
   */
  public static final int common_chevron_black_right_12dp = 2131231016;

  public static final int common_chevron_orange_right_10dp = 2131231017;

  public static final int common_chevron_orange_right_12dp = 2131231018;

  public static final int common_dialog_background = 2131231019;

  public static final int common_panel_back = 2131231039;

  /**
   * Starts the longest run in the class: 90 names from 2131231046 here to 2131231135 at
   * exo_styled_controls_vr, with no gap. Within this stretch a name's value is 2131231046 plus its
   * zero-based position. For example, exo_controls_fastforward is eighth, so its value is
   * 2131231046 + 7 = 2131231053.
   */
  public static final int design_bottom_navigation_item_background = 2131231046;

  public static final int design_fab_background = 2131231047;

  public static final int design_ic_visibility = 2131231048;

  public static final int design_ic_visibility_off = 2131231049;

  public static final int design_password_eye = 2131231050;

  public static final int design_snackbar_background = 2131231051;

  public static final int dialog_round_background = 2131231052;

  public static final int exo_controls_fastforward = 2131231053;

  public static final int exo_controls_fullscreen_enter = 2131231054;

  public static final int exo_controls_fullscreen_exit = 2131231055;

  public static final int exo_controls_next = 2131231056;

  public static final int exo_controls_pause = 2131231057;

  public static final int exo_controls_play = 2131231058;

  public static final int exo_controls_previous = 2131231059;

  public static final int exo_controls_repeat_all = 2131231060;

  public static final int exo_controls_repeat_off = 2131231061;

  public static final int exo_controls_repeat_one = 2131231062;

  public static final int exo_controls_rewind = 2131231063;

  public static final int exo_controls_shuffle_off = 2131231064;

  public static final int exo_controls_shuffle_on = 2131231065;

  public static final int exo_controls_vr = 2131231066;

  public static final int exo_edit_mode_logo = 2131231067;

  public static final int exo_ic_audiotrack = 2131231068;

  public static final int exo_ic_check = 2131231069;

  public static final int exo_ic_chevron_left = 2131231070;

  public static final int exo_ic_chevron_right = 2131231071;

  public static final int exo_ic_default_album_image = 2131231072;

  public static final int exo_ic_forward = 2131231073;

  public static final int exo_ic_fullscreen_enter = 2131231074;

  public static final int exo_ic_fullscreen_exit = 2131231075;

  public static final int exo_ic_pause_circle_filled = 2131231076;

  public static final int exo_ic_play_circle_filled = 2131231077;

  public static final int exo_ic_rewind = 2131231078;

  public static final int exo_ic_settings = 2131231079;

  public static final int exo_ic_skip_next = 2131231080;

  public static final int exo_ic_skip_previous = 2131231081;

  public static final int exo_ic_speed = 2131231082;

  public static final int exo_ic_subtitle_off = 2131231083;

  public static final int exo_ic_subtitle_on = 2131231084;

  public static final int exo_icon_circular_play = 2131231085;

  public static final int exo_icon_fastforward = 2131231086;

  public static final int exo_icon_fullscreen_enter = 2131231087;

  public static final int exo_icon_fullscreen_exit = 2131231088;

  public static final int exo_icon_next = 2131231089;

  public static final int exo_icon_pause = 2131231090;

  public static final int exo_icon_play = 2131231091;

  public static final int exo_icon_previous = 2131231092;

  public static final int exo_icon_repeat_all = 2131231093;

  public static final int exo_icon_repeat_off = 2131231094;

  public static final int exo_icon_repeat_one = 2131231095;

  public static final int exo_icon_rewind = 2131231096;

  public static final int exo_icon_shuffle_off = 2131231097;

  public static final int exo_icon_shuffle_on = 2131231098;

  public static final int exo_icon_stop = 2131231099;

  public static final int exo_icon_vr = 2131231100;

  public static final int exo_notification_fastforward = 2131231101;

  public static final int exo_notification_next = 2131231102;

  public static final int exo_notification_pause = 2131231103;

  public static final int exo_notification_play = 2131231104;

  public static final int exo_notification_previous = 2131231105;

  public static final int exo_notification_rewind = 2131231106;

  public static final int exo_notification_small_icon = 2131231107;

  public static final int exo_notification_stop = 2131231108;

  public static final int exo_progress = 2131231109;

  public static final int exo_progress_thumb = 2131231110;

  public static final int exo_ripple_ffwd = 2131231111;

  public static final int exo_ripple_rew = 2131231112;

  public static final int exo_rounded_rectangle = 2131231113;

  public static final int exo_styled_controls_audiotrack = 2131231114;

  public static final int exo_styled_controls_check = 2131231115;

  public static final int exo_styled_controls_fastforward = 2131231116;

  public static final int exo_styled_controls_fullscreen_enter = 2131231117;

  public static final int exo_styled_controls_fullscreen_exit = 2131231118;

  public static final int exo_styled_controls_next = 2131231119;

  public static final int exo_styled_controls_overflow_hide = 2131231120;

  public static final int exo_styled_controls_overflow_show = 2131231121;

  public static final int exo_styled_controls_pause = 2131231122;

  public static final int exo_styled_controls_play = 2131231123;

  public static final int exo_styled_controls_previous = 2131231124;

  public static final int exo_styled_controls_repeat_all = 2131231125;

  public static final int exo_styled_controls_repeat_off = 2131231126;

  public static final int exo_styled_controls_repeat_one = 2131231127;

  public static final int exo_styled_controls_rewind = 2131231128;

  public static final int exo_styled_controls_settings = 2131231129;

  public static final int exo_styled_controls_shuffle_off = 2131231130;

  public static final int exo_styled_controls_shuffle_on = 2131231131;

  public static final int exo_styled_controls_speed = 2131231132;

  public static final int exo_styled_controls_subtitle_off = 2131231133;

  public static final int exo_styled_controls_subtitle_on = 2131231134;

  /**
   * Closes the 90-name run; the following ic_add is 2131231155, twenty higher.
   */
  public static final int exo_styled_controls_vr = 2131231135;

  /**
   * From here to ic_timer_on_small the values are sparse, with steps from 1 up to 64. The largest
   * is ic_player_volume_louder at 2131231301 to ic_search at 2131231365.
   */
  public static final int ic_add = 2131231155;

  public static final int ic_add_black_24dp = 2131231156;

  public static final int ic_arrow_back_yellow_dark = 2131231167;

  public static final int ic_back = 2131231176;

  public static final int ic_backward_24dp = 2131231177;

  public static final int ic_bookmark_off_small = 2131231205;

  public static final int ic_clock_black_24dp = 2131231216;

  public static final int ic_close = 2131231218;

  public static final int ic_close_white = 2131231219;

  public static final int ic_close_yellow_dark = 2131231220;

  public static final int ic_default_art = 2131231223;

  public static final int ic_delete = 2131231224;

  public static final int ic_download_book = 2131231229;

  public static final int ic_download_off_small = 2131231231;

  public static final int ic_forward_24dp = 2131231246;

  public static final int ic_keyboard_black_24dp = 2131231254;

  public static final int ic_more = 2131231263;

  public static final int ic_mtrl_checked_circle = 2131231265;

  public static final int ic_mtrl_chip_checked_black = 2131231266;

  public static final int ic_mtrl_chip_checked_circle = 2131231267;

  public static final int ic_mtrl_chip_close_circle = 2131231268;

  /**
   * ic_notification is 2131231274, one below the value the static block gives the next name.
   */
  public static final int ic_notification = 2131231274;

  /**
   * Blank final with no initializer, so it is not a compile-time constant. Other classes read it
   * at run time rather than having it copied in, a read of it triggers initialization of this
   * class, and it can't serve as a switch case label. The static block must assign it exactly
   * once, or the class fails to compile.
   */
  public static final int ic_notification_mybook;

  public static final int ic_pause_white_24dp = 2131231277;

  public static final int ic_play_arrow_white_24dp = 2131231287;

  public static final int ic_player_bookmark = 2131231290;

  public static final int ic_player_progress_thumb = 2131231298;

  public static final int ic_player_volume_louder = 2131231301;

  public static final int ic_search = 2131231365;

  public static final int ic_star = 2131231379;

  public static final int ic_thumb_volume = 2131231403;

  public static final int ic_timer_on_small = 2131231404;

  /**
   * Twelve consecutive values, 2131231429 through 2131231440, run from here to
   * media_session_service_notification_ic_skip_to_previous.
   */
  public static final int material_ic_calendar_black_24dp = 2131231429;

  public static final int material_ic_clear_black_24dp = 2131231430;

  public static final int material_ic_edit_black_24dp = 2131231431;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231432;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231433;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231434;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231435;

  public static final int media_session_service_notification_ic_music_note = 2131231436;

  public static final int media_session_service_notification_ic_pause = 2131231437;

  public static final int media_session_service_notification_ic_play = 2131231438;

  public static final int media_session_service_notification_ic_skip_to_next = 2131231439;

  public static final int media_session_service_notification_ic_skip_to_previous = 2131231440;

  /**
   * miniplayer_view_progress at 2131231444 heads a run of ten that ends at
   * mtrl_tabs_default_indicator, 2131231453.
   */
  public static final int miniplayer_view_progress = 2131231444;

  public static final int mtrl_dialog_background = 2131231445;

  public static final int mtrl_dropdown_arrow = 2131231446;

  public static final int mtrl_ic_arrow_drop_down = 2131231447;

  public static final int mtrl_ic_arrow_drop_up = 2131231448;

  public static final int mtrl_ic_cancel = 2131231449;

  public static final int mtrl_ic_error = 2131231450;

  public static final int mtrl_popupmenu_background = 2131231451;

  public static final int mtrl_popupmenu_background_dark = 2131231452;

  public static final int mtrl_tabs_default_indicator = 2131231453;

  /**
   * navigation_empty_icon stands alone at 2131231458, five above the end of the previous run.
   */
  public static final int navigation_empty_icon = 2131231458;

  /**
   * Eight consecutive values run from 2131231465 to notification_icon_background's 2131231472.
   * Then 2131231473 is skipped, and notification_template_icon_bg restarts the count at
   * 2131231474.
   */
  public static final int notification_action_background = 2131231465;

  public static final int notification_bg = 2131231466;

  public static final int notification_bg_low = 2131231467;

  public static final int notification_bg_low_normal = 2131231468;

  public static final int notification_bg_low_pressed = 2131231469;

  public static final int notification_bg_normal = 2131231470;

  public static final int notification_bg_normal_pressed = 2131231471;

  public static final int notification_icon_background = 2131231472;

  public static final int notification_template_icon_bg = 2131231474;

  public static final int notification_template_icon_low_bg = 2131231475;

  public static final int notification_tile_bg = 2131231476;

  public static final int notify_panel_notification_icon_bg = 2131231477;

  /**
   * Sparse tail: 2131231489, then 2131231517 for test_custom_background, then the adjacent pair
   * 2131231520 and 2131231521.
   */
  public static final int player_view_progress = 2131231489;

  public static final int test_custom_background = 2131231517;

  public static final int tooltip_frame_dark = 2131231520;

  /**
   * Highest value in the class is 2131231521, below Integer.MAX_VALUE of 2147483647, so every
   * value here fits a signed int without wrapping.
   */
  public static final int tooltip_frame_light = 2131231521;

  static {
    // Runs once, at class initialization, and is the only code that sets ic_notification_mybook.
    // The value 2131231275 places it between ic_notification's 2131231274 and
    // ic_pause_white_24dp's 2131231277, keeping the ascending order intact.
    ic_notification_mybook = 2131231275;
  }
}
