/*
 * Maps drawable names to fixed int values, all in the 0x7f08xxxx range and rising strictly in the
 * order the fields are declared, which is also alphabetical by name. Most fields are compile-time
 * constants with their value written inline. Sixteen are blank finals that the static initializer
 * at the end of the class assigns, so callers see them differently even though their values
 * continue the same ascending sequence. No method reads or changes any value, and the class holds
 * no other state.
 */
package ru.torbevik.databinding4;

/**
 * Holds only static final int fields and a static initializer, and final prevents subclassing. A
 * field with an inline value is a constant variable, so the compiler copies its value into every
 * class that reads it, and a changed value reaches only code recompiled against the new one. The
 * blank finals are instead read from this class at run time, after it has been initialized.
 */
public final class DrawableIds {

    /**
     * Values start here at 0x7f080032 and rise by one per field through the abc_ group, for
     * example abc_action_bar_item_background_material on the next line is 0x7f080032 + 1 =
     * 0x7f080033.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080032;
    public static final int abc_action_bar_item_background_material = 0x7f080033;
    public static final int abc_btn_borderless_material = 0x7f080034;
    public static final int abc_btn_check_material = 0x7f080035;
    public static final int abc_btn_check_material_anim = 0x7f080036;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080037;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080038;
    public static final int abc_btn_colored_material = 0x7f080039;
    public static final int abc_btn_default_mtrl_shape = 0x7f08003a;
    public static final int abc_btn_radio_material = 0x7f08003b;
    public static final int abc_btn_radio_material_anim = 0x7f08003c;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08003d;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08003e;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08003f;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080040;
    public static final int abc_cab_background_internal_bg = 0x7f080041;
    public static final int abc_cab_background_top_material = 0x7f080042;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080043;
    public static final int abc_control_background_material = 0x7f080044;
    public static final int abc_dialog_material_background = 0x7f080045;
    public static final int abc_edit_text_material = 0x7f080046;
    public static final int abc_ic_ab_back_material = 0x7f080047;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080048;
    public static final int abc_ic_clear_material = 0x7f080049;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08004a;
    public static final int abc_ic_go_search_api_material = 0x7f08004b;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08004c;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08004d;
    public static final int abc_ic_menu_overflow_material = 0x7f08004e;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08004f;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080050;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080051;
    public static final int abc_ic_search_api_material = 0x7f080052;
    public static final int abc_ic_star_black_16dp = 0x7f080053;
    public static final int abc_ic_star_black_36dp = 0x7f080054;
    public static final int abc_ic_star_black_48dp = 0x7f080055;
    public static final int abc_ic_star_half_black_16dp = 0x7f080056;
    public static final int abc_ic_star_half_black_36dp = 0x7f080057;
    public static final int abc_ic_star_half_black_48dp = 0x7f080058;
    public static final int abc_ic_voice_search_api_material = 0x7f080059;
    public static final int abc_item_background_holo_dark = 0x7f08005a;
    public static final int abc_item_background_holo_light = 0x7f08005b;
    public static final int abc_list_divider_material = 0x7f08005c;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08005d;
    public static final int abc_list_focused_holo = 0x7f08005e;
    public static final int abc_list_longpressed_holo = 0x7f08005f;
    public static final int abc_list_pressed_holo_dark = 0x7f080060;
    public static final int abc_list_pressed_holo_light = 0x7f080061;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080062;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080063;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080064;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080065;
    public static final int abc_list_selector_holo_dark = 0x7f080066;
    public static final int abc_list_selector_holo_light = 0x7f080067;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080068;
    public static final int abc_popup_background_mtrl_mult = 0x7f080069;
    public static final int abc_ratingbar_indicator_material = 0x7f08006a;
    public static final int abc_ratingbar_material = 0x7f08006b;
    public static final int abc_ratingbar_small_material = 0x7f08006c;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08006d;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08006e;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08006f;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080070;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080071;
    public static final int abc_seekbar_thumb_material = 0x7f080072;
    public static final int abc_seekbar_tick_mark_material = 0x7f080073;
    public static final int abc_seekbar_track_material = 0x7f080074;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080075;
    public static final int abc_spinner_textfield_background_material = 0x7f080076;
    public static final int abc_switch_thumb_material = 0x7f080077;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080078;
    public static final int abc_tab_indicator_material = 0x7f080079;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08007a;
    public static final int abc_text_cursor_material = 0x7f08007b;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08007c;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08007d;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08007e;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f08007f;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080080;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080081;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080082;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080083;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080084;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080085;
    public static final int abc_textfield_search_material = 0x7f080086;
    public static final int abc_vector_test = 0x7f080087;
    /**
     * After abc_vector_test at 0x7f080087 the next value is 0x7f08008a, so 0x7f080088 and
     * 0x7f080089 are used by no field here. Gaps like this recur below, and nothing in the class
     * checks that two fields hold different values, so a duplicate would compile without
     * complaint.
     */
    public static final int avd_hide_password = 0x7f08008a;
    public static final int avd_show_password = 0x7f08008b;
    /**
     * Blank final with no initializer here, and it gets 0x7f08009b in the static block below.
     * Because it is not a constant variable, it cannot serve as a case label in a switch or as an
     * annotation element value, unlike the fields whose values are written inline.
     */
    public static final int bg_book_subscription_info_gold;
    public static final int bg_book_subscription_info_silver;
    public static final int bg_button_gold_disabled = 0x7f08009d;
    public static final int bg_button_gold_normal = 0x7f08009e;
    public static final int bg_button_gold_pressed = 0x7f08009f;
    /**
     * Blank final assigned 0x7f0800a0 in the static block, which falls between
     * bg_button_gold_pressed at 0x7f08009f and bg_button_primary_corner_8 at 0x7f0800a1, so the
     * ascending order holds across inline and block-assigned values alike.
     */
    public static final int bg_button_gold_selector;
    public static final int bg_button_primary_corner_8 = 0x7f0800a1;
    public static final int bg_button_silver_disabled = 0x7f0800a2;
    public static final int bg_button_silver_normal = 0x7f0800a3;
    public static final int bg_button_silver_pressed = 0x7f0800a4;
    /**
     * Assigned 0x7f0800a5 in the static block, and 0x7f0800a6 after it is skipped, since bg_cookie
     * on the next line is 0x7f0800a7.
     */
    public static final int bg_button_silver_selector;
    public static final int bg_cookie = 0x7f0800a7;
    public static final int bg_corner_button = 0x7f0800a8;
    public static final int bg_corner_button_active = 0x7f0800a9;
    public static final int bg_corner_button_inactive = 0x7f0800aa;
    public static final int bg_corner_first_list_item_white = 0x7f0800ab;
    public static final int bg_corner_image = 0x7f0800ac;
    public static final int bg_corner_last_list_item_white = 0x7f0800ad;
    public static final int bg_corner_middle_list_item_white = 0x7f0800ae;
    public static final int bg_corner_only_list_item_white = 0x7f0800af;
    public static final int bg_corner_secondary_grey = 0x7f0800b0;
    public static final int bg_dialog_button = 0x7f0800b3;
    public static final int bg_identity_component = 0x7f0800bd;
    public static final int bg_info_view = 0x7f0800bf;
    /**
     * These four blank finals take the consecutive values 0x7f0800cd through 0x7f0800d0 from the
     * static block, placed between bg_info_view at 0x7f0800bf and bg_user_avatar at 0x7f0800f2.
     */
    public static final int bg_paywall_gold;
    public static final int bg_paywall_silver;
    public static final int bg_paywall_tab_gold;
    public static final int bg_paywall_tab_silver;
    public static final int bg_user_avatar = 0x7f0800f2;
    /**
     * Follows bg_user_avatar at 0x7f0800f2, so the thirteen values 0x7f0800f3 through 0x7f0800ff
     * belong to no field in this class.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080100;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080101;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080102;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080103;
    public static final int btn_radio_off_mtrl = 0x7f080108;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080109;
    public static final int btn_radio_on_mtrl = 0x7f08010a;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08010b;
    public static final int btn_rounded = 0x7f08010e;
    public static final int btn_rounded_disabled = 0x7f08010f;
    public static final int btn_rounded_normal = 0x7f080110;
    public static final int btn_rounded_pressed = 0x7f080111;
    public static final int common_button_rounded_secondary = 0x7f080127;
    public static final int common_chevron_black_right_12dp = 0x7f080128;
    public static final int common_chevron_orange_right_10dp = 0x7f080129;
    public static final int common_chevron_orange_right_12dp = 0x7f08012a;
    public static final int common_dialog_background = 0x7f08012b;
    public static final int common_panel_back = 0x7f08013f;
    public static final int component_dialog_hint_button_background = 0x7f080140;
    public static final int corner_ripple_effect = 0x7f080141;
    public static final int corner_ripple_effect_first_list_item = 0x7f080142;
    public static final int corner_ripple_effect_last_list_item = 0x7f080143;
    public static final int corner_ripple_effect_middle_list_item = 0x7f080144;
    public static final int design_bottom_navigation_item_background = 0x7f080146;
    public static final int design_fab_background = 0x7f080147;
    public static final int design_ic_visibility = 0x7f080148;
    public static final int design_ic_visibility_off = 0x7f080149;
    public static final int design_password_eye = 0x7f08014a;
    public static final int design_snackbar_background = 0x7f08014b;
    public static final int dialog_round_background = 0x7f08014c;
    /**
     * Values jump here from 0x7f08014c on the line above to 0x7f0801b2, leaving 0x1b2 - 0x14c =
     * 0x66, or 102, values in between, with the last step counted. The fields cover only part of
     * the range they span.
     */
    public static final int ic_activate_gift_code_owl = 0x7f0801b2;
    public static final int ic_add_button = 0x7f0801b5;
    public static final int ic_arrow_back_yellow_dark = 0x7f0801bf;
    public static final int ic_arrow_right = 0x7f0801c0;
    public static final int ic_audio_listening_all_empty_owl = 0x7f0801c3;
    public static final int ic_audio_listening_done_empty_owl = 0x7f0801c4;
    public static final int ic_audio_listening_empty = 0x7f0801c5;
    public static final int ic_audio_listening_empty_owl = 0x7f0801c6;
    public static final int ic_audio_listening_want_empty_owl = 0x7f0801c7;
    public static final int ic_book_status_offline_empty = 0x7f0801dc;
    public static final int ic_clock_black_24dp = 0x7f0801f0;
    public static final int ic_close_white = 0x7f0801f3;
    public static final int ic_close_yellow_dark = 0x7f0801f4;
    public static final int ic_credits = 0x7f0801f6;
    public static final int ic_download_button = 0x7f0801fe;
    public static final int ic_error_outline_black_24dp = 0x7f080202;
    public static final int ic_keyboard_black_24dp = 0x7f080216;
    public static final int ic_more_button = 0x7f080220;
    public static final int ic_mtrl_checked_circle = 0x7f080221;
    public static final int ic_mtrl_chip_checked_black = 0x7f080222;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080223;
    public static final int ic_mtrl_chip_close_circle = 0x7f080224;
    public static final int ic_no_internet = 0x7f080229;
    public static final int ic_notification_mybook = 0x7f08022b;
    public static final int ic_paywall_fragment_audio = 0x7f080234;
    public static final int ic_paywall_fragment_book = 0x7f080235;
    public static final int ic_reading_all_empty = 0x7f08025c;
    public static final int ic_reading_all_empty_owl = 0x7f08025d;
    public static final int ic_reading_empty = 0x7f08025e;
    public static final int ic_reading_empty_owl = 0x7f08025f;
    public static final int ic_reading_finished_empty = 0x7f080260;
    public static final int ic_reading_finished_empty_owl = 0x7f080261;
    public static final int ic_reading_loaded_empty = 0x7f080262;
    public static final int ic_reading_loaded_empty_owl = 0x7f080263;
    public static final int ic_reading_offline_empty = 0x7f080264;
    public static final int ic_reading_offline_empty_owl = 0x7f080265;
    public static final int ic_reading_want_empty = 0x7f080274;
    public static final int ic_reading_want_empty_owl = 0x7f080275;
    public static final int ic_search_empty = 0x7f080287;
    public static final int ic_search_empty_owl = 0x7f080288;
    public static final int ic_search_server_error = 0x7f08028a;
    public static final int ic_search_server_error_owl = 0x7f08028b;
    public static final int ic_selected_item = 0x7f08028c;
    public static final int ic_star = 0x7f080293;
    public static final int ic_star_gray_empty = 0x7f080297;
    public static final int ic_star_gray_fill = 0x7f080298;
    public static final int ic_star_gray_half_empty = 0x7f080299;
    public static final int ic_star_yellow_empty = 0x7f08029b;
    public static final int ic_star_yellow_full = 0x7f08029c;
    public static final int ic_star_yellow_half_empty = 0x7f0802a0;
    /**
     * The eight blank finals starting here receive 0x7f0802a2 through 0x7f0802a9 from the static
     * block, one per field in declaration order. 0x7f0802a1 lies unused between
     * ic_star_yellow_half_empty and the first of them.
     */
    public static final int ic_subscription_book_cover_gold;
    public static final int ic_subscription_book_cover_green;
    public static final int ic_subscription_book_cover_purple;
    public static final int ic_subscription_book_cover_silver;
    public static final int ic_subscription_logo_gold_24;
    public static final int ic_subscription_logo_green_24;
    public static final int ic_subscription_logo_purple_24;
    public static final int ic_subscription_logo_silver_24;
    /**
     * Comes after the last block-assigned value, 0x7f0802a9, leaving 0x7f0802aa through
     * 0x7f0802c0, which is 23 values, unused before this one.
     */
    public static final int line_divider = 0x7f0802c1;
    public static final int loading_shimmer_photo_background = 0x7f0802c2;
    public static final int loading_shimmer_text_background = 0x7f0802c3;
    public static final int loading_shimmer_text_background_bright = 0x7f0802c4;
    public static final int material_ic_calendar_black_24dp = 0x7f0802c5;
    public static final int material_ic_clear_black_24dp = 0x7f0802c6;
    public static final int material_ic_edit_black_24dp = 0x7f0802c7;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0802c8;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0802c9;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0802ca;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0802cb;
    public static final int mtrl_dialog_background = 0x7f0802d5;
    public static final int mtrl_dropdown_arrow = 0x7f0802d6;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0802d7;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0802d8;
    public static final int mtrl_ic_cancel = 0x7f0802d9;
    public static final int mtrl_ic_error = 0x7f0802da;
    public static final int mtrl_popupmenu_background = 0x7f0802db;
    public static final int mtrl_popupmenu_background_dark = 0x7f0802dc;
    public static final int mtrl_tabs_default_indicator = 0x7f0802dd;
    public static final int navigation_empty_icon = 0x7f0802e2;
    public static final int notification_action_background = 0x7f0802e9;
    public static final int notification_bg = 0x7f0802ea;
    public static final int notification_bg_low = 0x7f0802eb;
    public static final int notification_bg_low_normal = 0x7f0802ec;
    public static final int notification_bg_low_pressed = 0x7f0802ed;
    public static final int notification_bg_normal = 0x7f0802ee;
    public static final int notification_bg_normal_pressed = 0x7f0802ef;
    public static final int notification_icon_background = 0x7f0802f0;
    public static final int notification_template_icon_bg = 0x7f0802f2;
    public static final int notification_template_icon_low_bg = 0x7f0802f3;
    public static final int notification_tile_bg = 0x7f0802f4;
    public static final int notify_panel_notification_icon_bg = 0x7f0802f5;
    public static final int ripple = 0x7f080309;
    public static final int ripple_corner_12 = 0x7f08030a;
    public static final int ripple_corner_12_last = 0x7f08030b;
    public static final int ripple_corner_16 = 0x7f08030c;
    public static final int ripple_corner_4 = 0x7f08030d;
    public static final int ripple_corner_8 = 0x7f08030e;
    public static final int ripple_corner_bottom_12 = 0x7f08030f;
    public static final int ripple_corner_bottom_8 = 0x7f080310;
    public static final int ripple_corner_left_top_bottom_8 = 0x7f080311;
    public static final int ripple_corner_right_top_bottom_8 = 0x7f080312;
    public static final int ripple_corner_top_12 = 0x7f080313;
    public static final int ripple_corner_top_8 = 0x7f080314;
    public static final int selector_selectable_item = 0x7f080316;
    public static final int surprised_owl = 0x7f08031c;
    public static final int test_custom_background = 0x7f08031d;
    public static final int tooltip_frame_dark = 0x7f080320;
    /**
     * Highest value in the class. With the lowest at 0x7f080032, the fields span 0x321 - 0x32 + 1
     * = 752 possible values but declare 255 of them, one per field line.
     */
    public static final int tooltip_frame_light = 0x7f080321;

    static {
        // Runs once when the class is initialized, before any of these sixteen fields can be read
        // through normal access. The compiler requires each blank final above to be definitely
        // assigned exactly once here, so adding or removing one means changing both its
        // declaration and this block, or the class fails to compile.
        bg_book_subscription_info_gold = 0x7f08009b;
        bg_book_subscription_info_silver = 0x7f08009c;
        bg_button_gold_selector = 0x7f0800a0;
        bg_button_silver_selector = 0x7f0800a5;
        // The assignment order in this block matches declaration order and keeps values ascending,
        // but Java does not require that, and any order that assigns each blank final once would
        // compile and give the same values.
        bg_paywall_gold = 0x7f0800cd;
        bg_paywall_silver = 0x7f0800ce;
        bg_paywall_tab_gold = 0x7f0800cf;
        bg_paywall_tab_silver = 0x7f0800d0;
        ic_subscription_book_cover_gold = 0x7f0802a2;
        ic_subscription_book_cover_green = 0x7f0802a3;
        ic_subscription_book_cover_purple = 0x7f0802a4;
        ic_subscription_book_cover_silver = 0x7f0802a5;
        ic_subscription_logo_gold_24 = 0x7f0802a6;
        ic_subscription_logo_green_24 = 0x7f0802a7;
        ic_subscription_logo_purple_24 = 0x7f0802a8;
        ic_subscription_logo_silver_24 = 0x7f0802a9;
    }
}
