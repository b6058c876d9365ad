/*
 * Maps names to fixed int identifiers through public static final fields and has no methods, so
 * callers only ever read Drawables.name. Every value is a literal except
 * ic_arrow_back_yellow_dark, which has no initializer at its declaration and is set once in the
 * static block at the end. The literal fields are compile-time constants, so javac copies their
 * values into each class that reads them. The blank one is an ordinary static read that loads
 * Drawables on first use. Values rise strictly in declaration order, with gaps between some runs.
 */
package ru.torbevik.common;

/**
 * Final, so it cannot be subclassed; every member is a static field, so no instance is needed to
 * read a value.
 */
public final class Drawables {
    /**
     * Because it has a constant initializer, this is a constant variable: a class that reads it
     * stores 2131230770 in its own bytecode, so editing this number has no effect on that class
     * until it is recompiled too.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230770;
    /**
     * From here through abc_vector_test each value is one more than the field before it:
     * 2131230770 plus 85 gives 2131230855, which matches the 86 declarations in that run.
     */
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
     * Last of the unbroken run; the next value, 2131230858, skips 2131230856 and 2131230857, which
     * no field in this class uses.
     */
    public static final int abc_vector_test = 2131230855;
    public static final int avd_hide_password = 2131230858;
    public static final int avd_show_password = 2131230859;
    /**
     * Jumps from 2131230859 to 2131230887; no field here fills such gaps, so the size of a value
     * says nothing about how many fields come before it.
     */
    public static final int bg_cookie = 2131230887;
    public static final int bg_dialog_button = 2131230899;
    /**
     * The four checkbox fields take 2131230976 to 2131230979 in a row and the four radio fields
     * take 2131230984 to 2131230987, which leaves 2131230980 to 2131230983 unused here.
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
     * The common_ values 2131231016 to 2131231019 are consecutive; common_panel_back then jumps to
     * 2131231039.
     */
    public static final int common_chevron_black_right_12dp = 2131231016;
    public static final int common_chevron_orange_right_10dp = 2131231017;
    public static final int common_chevron_orange_right_12dp = 2131231018;
    public static final int common_dialog_background = 2131231019;
    public static final int common_panel_back = 2131231039;
    /**
     * Seven consecutive values, 2131231046 to 2131231052, run from here through
     * dialog_round_background.
     */
    public static final int design_bottom_navigation_item_background = 2131231046;
    public static final int design_fab_background = 2131231047;
    public static final int design_ic_visibility = 2131231048;
    public static final int design_ic_visibility_off = 2131231049;
    public static final int design_password_eye = 2131231050;
    public static final int design_snackbar_background = 2131231051;
    public static final int dialog_round_background = 2131231052;
    /**
     * Has no initializer, so it is a blank final rather than a constant variable. It must be
     * assigned exactly once in the static block, and readers fetch it from Drawables at run time.
     * A switch statement cannot use it as a case label. Its value 2131231167 still sits between
     * its neighbours 2131231052 and 2131231216, so the ascending order holds.
     */
    public static final int ic_arrow_back_yellow_dark;
    public static final int ic_clock_black_24dp = 2131231216;
    public static final int ic_close_white = 2131231219;
    public static final int ic_close_yellow_dark = 2131231220;
    public static final int ic_keyboard_black_24dp = 2131231254;
    /**
     * The four ic_mtrl_ fields take 2131231265 to 2131231268 consecutively.
     */
    public static final int ic_mtrl_checked_circle = 2131231265;
    public static final int ic_mtrl_chip_checked_black = 2131231266;
    public static final int ic_mtrl_chip_checked_circle = 2131231267;
    public static final int ic_mtrl_chip_close_circle = 2131231268;
    public static final int ic_notification_mybook = 2131231275;
    /**
     * The material_ic_ fields run from 2131231429 to 2131231435 with no gap, seven values for
     * seven fields.
     */
    public static final int material_ic_calendar_black_24dp = 2131231429;
    public static final int material_ic_clear_black_24dp = 2131231430;
    public static final int material_ic_edit_black_24dp = 2131231431;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231432;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231433;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231434;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231435;
    /**
     * Values 2131231445 through 2131231453 cover nine fields one after another;
     * navigation_empty_icon then skips to 2131231458.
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
     * The notification values run from 2131231465 to 2131231472, skip 2131231473, and continue to
     * 2131231477 with notify_panel_notification_icon_bg.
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
    public static final int test_custom_background = 2131231517;
    public static final int tooltip_frame_dark = 2131231520;
    /**
     * Largest value in the class, so a field added after it keeps the ascending order only with a
     * value above 2131231521.
     */
    public static final int tooltip_frame_light = 2131231521;

    static {
        // This is the only assignment to that blank final, and Java rejects the class if it is
        // removed or repeated. It runs once, when Drawables is first initialized, for example on
        // the first read of this field from another class. Reading a literal field does not
        // trigger it, because its value was already copied into the reader.
        ic_arrow_back_yellow_dark = 2131231167;
    }
}
