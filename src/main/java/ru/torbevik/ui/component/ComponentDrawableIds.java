/*
 * Declares a flat table of int constants, one per name, whose values rise strictly from 2131230770
 * on the first entry to 2131231521 on the last, so no two names share a value. The 236 names are
 * spread over a span of 752 possible values, and the values skip in places, so code must go
 * through the names and never derive one value from another by offset arithmetic. Nothing here
 * reads, changes or groups the values; callers only read them as ClassName.name.
 */
package ru.torbevik.ui.component;

/**
 * Every field is a public static final int with a literal initializer, which makes it a
 * compile-time constant that Java copies into each referencing class, so changing a value here has
 * no effect on already compiled callers until they are rebuilt too.
 */
public final class ComponentDrawableIds {

    /**
     * First and lowest value in the table. The entries from here through abc_vector_test are
     * contiguous, 2131230770 up to 2131230855, one step per line.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230770;
    public static final int abc_action_bar_item_background_material = 2131230771;
    public static final int abc_btn_borderless_material = 2131230772;
    public static final int abc_btn_check_material = 2131230773;
    public static final int abc_btn_check_material_anim = 2131230774;
    /**
     * The _000 and _015 entries are separate names with adjacent values 2131230775 and 2131230776,
     * and nothing in this class links the digits in a name to its number.
     */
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
    /**
     * Dark and light variants in this region sit on consecutive values, for example 2131230816 and
     * 2131230817 for the pressed pair, but that adjacency holds only inside a contiguous run.
     */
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
    /**
     * The six text selection handle names for left, middle and right in dark and light occupy the
     * unbroken run 2131230844 to 2131230849.
     */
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
    public static final int abc_vector_test = 2131230855;
    /**
     * Here the first contiguous run ends: abc_vector_test is 2131230855 and this entry is
     * 2131230858, a jump of 3, so adding 1 to the previous constant would not land on this name.
     */
    public static final int avd_hide_password = 2131230858;
    public static final int avd_show_password = 2131230859;
    /**
     * The four gold button names are consecutive from 2131230877 to 2131230880, with the selector
     * entry last because the names are ordered as text.
     */
    public static final int bg_button_gold_disabled = 2131230877;
    public static final int bg_button_gold_normal = 2131230878;
    public static final int bg_button_gold_pressed = 2131230879;
    public static final int bg_button_gold_selector = 2131230880;
    public static final int bg_button_primary_corner_8 = 2131230881;
    /**
     * The value jumps from 2131230881 to 2131230887 at this line.
     */
    public static final int bg_cookie = 2131230887;
    public static final int bg_corner_button = 2131230888;
    public static final int bg_corner_button_active = 2131230889;
    public static final int bg_corner_button_inactive = 2131230890;
    /**
     * The list item backgrounds are not consecutive in list position order. first is 2131230891,
     * then bg_corner_image takes 2131230892, then last 2131230893, middle 2131230894 and only
     * 2131230895, because placement follows the names as text.
     */
    public static final int bg_corner_first_list_item_white = 2131230891;
    public static final int bg_corner_image = 2131230892;
    public static final int bg_corner_last_list_item_white = 2131230893;
    public static final int bg_corner_middle_list_item_white = 2131230894;
    public static final int bg_corner_only_list_item_white = 2131230895;
    public static final int bg_corner_secondary_grey = 2131230896;
    public static final int bg_dialog_button = 2131230899;
    public static final int bg_info_view = 2131230911;
    public static final int bg_user_avatar = 2131230962;
    /**
     * The checkbox and radio names come in runs of four. 2131230976 to 2131230979 covers the
     * checkbox, and after a skip to 2131230984 the radio group runs through 2131230987.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230976;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230977;
    public static final int btn_checkbox_unchecked_mtrl = 2131230978;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230979;
    public static final int btn_radio_off_mtrl = 2131230984;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230985;
    public static final int btn_radio_on_mtrl = 2131230986;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230987;
    /**
     * The four rounded button names run 2131230990 to 2131230993, and the next entry jumps to
     * 2131231015.
     */
    public static final int btn_rounded = 2131230990;
    public static final int btn_rounded_disabled = 2131230991;
    public static final int btn_rounded_normal = 2131230992;
    public static final int btn_rounded_pressed = 2131230993;
    public static final int common_button_rounded_secondary = 2131231015;
    public static final int common_chevron_black_right_12dp = 2131231016;
    public static final int common_chevron_orange_right_10dp = 2131231017;
    public static final int common_chevron_orange_right_12dp = 2131231018;
    public static final int common_dialog_background = 2131231019;
    /**
     * From 2131231019 on the line above, the value jumps to 2131231039 here, then continues with
     * 2131231040 on the next line.
     */
    public static final int common_panel_back = 2131231039;
    public static final int component_dialog_hint_button_background = 2131231040;
    /**
     * The four corner ripple names take 2131231041 to 2131231044, and
     * design_bottom_navigation_item_background then resumes at 2131231046.
     */
    public static final int corner_ripple_effect = 2131231041;
    public static final int corner_ripple_effect_first_list_item = 2131231042;
    public static final int corner_ripple_effect_last_list_item = 2131231043;
    public static final int corner_ripple_effect_middle_list_item = 2131231044;
    public static final int design_bottom_navigation_item_background = 2131231046;
    public static final int design_fab_background = 2131231047;
    public static final int design_ic_visibility = 2131231048;
    public static final int design_ic_visibility_off = 2131231049;
    public static final int design_password_eye = 2131231050;
    public static final int design_snackbar_background = 2131231051;
    public static final int dialog_round_background = 2131231052;
    /**
     * The largest jump in the table happens here, from 2131231052 to 2131231154, a difference of
     * 102.
     */
    public static final int ic_activate_gift_code_owl = 2131231154;
    public static final int ic_add_button = 2131231157;
    public static final int ic_arrow_back_yellow_dark = 2131231167;
    public static final int ic_arrow_right = 2131231168;
    /**
     * Names with and without the _owl suffix are separate constants, for example
     * ic_audio_listening_empty at 2131231173 and ic_audio_listening_empty_owl at 2131231174, so
     * switching between variants means choosing the other name.
     */
    public static final int ic_audio_listening_all_empty_owl = 2131231171;
    public static final int ic_audio_listening_done_empty_owl = 2131231172;
    public static final int ic_audio_listening_empty = 2131231173;
    public static final int ic_audio_listening_empty_owl = 2131231174;
    public static final int ic_audio_listening_want_empty_owl = 2131231175;
    public static final int ic_book_status_offline_empty = 2131231196;
    public static final int ic_clock_black_24dp = 2131231216;
    public static final int ic_close_white = 2131231219;
    public static final int ic_close_yellow_dark = 2131231220;
    public static final int ic_credits = 2131231222;
    public static final int ic_download_button = 2131231230;
    public static final int ic_error_outline_black_24dp = 2131231234;
    public static final int ic_keyboard_black_24dp = 2131231254;
    public static final int ic_more_button = 2131231264;
    public static final int ic_mtrl_checked_circle = 2131231265;
    public static final int ic_mtrl_chip_checked_black = 2131231266;
    public static final int ic_mtrl_chip_checked_circle = 2131231267;
    public static final int ic_mtrl_chip_close_circle = 2131231268;
    public static final int ic_no_internet = 2131231273;
    public static final int ic_notification_mybook = 2131231275;
    public static final int ic_paywall_fragment_audio = 2131231284;
    public static final int ic_paywall_fragment_book = 2131231285;
    /**
     * The reading empty state names form a run from 2131231324 through 2131231333. The want pair
     * that follows resumes at 2131231348, 15 higher, so offline and want variants are not
     * neighbours by value.
     */
    public static final int ic_reading_all_empty = 2131231324;
    public static final int ic_reading_all_empty_owl = 2131231325;
    public static final int ic_reading_empty = 2131231326;
    public static final int ic_reading_empty_owl = 2131231327;
    public static final int ic_reading_finished_empty = 2131231328;
    public static final int ic_reading_finished_empty_owl = 2131231329;
    public static final int ic_reading_loaded_empty = 2131231330;
    public static final int ic_reading_loaded_empty_owl = 2131231331;
    public static final int ic_reading_offline_empty = 2131231332;
    public static final int ic_reading_offline_empty_owl = 2131231333;
    public static final int ic_reading_want_empty = 2131231348;
    public static final int ic_reading_want_empty_owl = 2131231349;
    public static final int ic_search_empty = 2131231367;
    public static final int ic_search_empty_owl = 2131231368;
    public static final int ic_search_server_error = 2131231370;
    public static final int ic_search_server_error_owl = 2131231371;
    public static final int ic_selected_item = 2131231372;
    /**
     * The star names climb unevenly: 2131231379, then 2131231383 to 2131231385, then 2131231387,
     * 2131231388 and 2131231392, so a loop over star values by step cannot reach every one.
     */
    public static final int ic_star = 2131231379;
    public static final int ic_star_gray_empty = 2131231383;
    public static final int ic_star_gray_fill = 2131231384;
    public static final int ic_star_gray_half_empty = 2131231385;
    public static final int ic_star_yellow_empty = 2131231387;
    public static final int ic_star_yellow_full = 2131231388;
    public static final int ic_star_yellow_half_empty = 2131231392;
    /**
     * The value jumps from 2131231392 to 2131231425 here. From this line through the material_ic
     * entries the values stay contiguous up to 2131231435.
     */
    public static final int line_divider = 2131231425;
    public static final int loading_shimmer_photo_background = 2131231426;
    public static final int loading_shimmer_text_background = 2131231427;
    public static final int loading_shimmer_text_background_bright = 2131231428;
    public static final int material_ic_calendar_black_24dp = 2131231429;
    public static final int material_ic_clear_black_24dp = 2131231430;
    public static final int material_ic_edit_black_24dp = 2131231431;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231432;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231433;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231434;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231435;
    /**
     * The mtrl names form the unbroken run 2131231445 to 2131231453.
     */
    public static final int mtrl_dialog_background = 2131231445;
    public static final int mtrl_dropdown_arrow = 2131231446;
    public static final int mtrl_ic_arrow_drop_down = 2131231447;
    public static final int mtrl_ic_arrow_drop_up = 2131231448;
    public static final int mtrl_ic_cancel = 2131231449;
    public static final int mtrl_ic_error = 2131231450;
    public static final int mtrl_popupmenu_background = 2131231451;
    public static final int mtrl_popupmenu_background_dark = 2131231452;
    public static final int mtrl_tabs_default_indicator = 2131231453;
    public static final int navigation_empty_icon = 2131231458;
    /**
     * The notification backgrounds run 2131231465 to 2131231472. The value then skips to
     * 2131231474 for the template icon entry and continues to 2131231477 on
     * notify_panel_notification_icon_bg.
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
     * The ripple names order their suffixes as text, not as numbers: ripple_corner_12 is
     * 2131231498, ripple_corner_12_last 2131231499, ripple_corner_16 2131231500 and
     * ripple_corner_4 2131231501, so a smaller corner number can carry a larger value.
     */
    public static final int ripple = 2131231497;
    public static final int ripple_corner_12 = 2131231498;
    public static final int ripple_corner_12_last = 2131231499;
    public static final int ripple_corner_16 = 2131231500;
    public static final int ripple_corner_4 = 2131231501;
    public static final int ripple_corner_8 = 2131231502;
    public static final int ripple_corner_bottom_12 = 2131231503;
    public static final int ripple_corner_bottom_8 = 2131231504;
    public static final int ripple_corner_left_top_bottom_8 = 2131231505;
    public static final int ripple_corner_right_top_bottom_8 = 2131231506;
    public static final int ripple_corner_top_12 = 2131231507;
    public static final int ripple_corner_top_8 = 2131231508;
    /**
     * After the ripple run ends at 2131231508, this entry takes 2131231510.
     */
    public static final int selector_selectable_item = 2131231510;
    public static final int surprised_owl = 2131231516;
    public static final int test_custom_background = 2131231517;
    /**
     * The last two entries hold the highest values, 2131231520 and 2131231521. A new name added by
     * value order would go after them.
     */
    public static final int tooltip_frame_dark = 2131231520;
    public static final int tooltip_frame_light = 2131231521;
}
