/*
 * Holds a fixed table of named int identifiers as public static final fields. No code here reads
 * them or changes them at run time. Every value shares the upper half 0x7f06, and the lower half
 * rises strictly from 0x0000 to 0x02c7 in the order the names sort as text, so no two fields hold
 * the same value. Every field but one has a constant initializer; cookie_text alone is set in the
 * static block at the end, which changes how the language treats it.
 */
package ru.torbevik.common;

/**
 * The class has no methods and no instance state, so its only contract is the name-to-number
 * mapping. Every field with a constant initializer is a compile-time constant, and constant values
 * are inlined into each class that reads them. Changing a number here therefore has no effect on
 * such classes until they are recompiled too.
 */
public final class ColorResources {

    /**
     * The first value starts the lower half at zero. Each later field either takes the next number
     * or skips ahead, as the gaps noted below show.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060000;

    public static final int abc_background_cache_hint_selector_material_light = 0x7f060001;

    public static final int abc_btn_colored_borderless_text_material = 0x7f060002;

    public static final int abc_btn_colored_text_material = 0x7f060003;

    public static final int abc_color_highlight_material = 0x7f060004;

    /**
     * The value jumps from 0x7f060004 to 0x7f060007, so no field of this class holds 0x7f060005 or
     * 0x7f060006. A field whose name sorts between these two could take one of them and keep the
     * ascending order without renumbering the rest.
     */
    public static final int abc_hint_foreground_material_dark = 0x7f060007;

    public static final int abc_hint_foreground_material_light = 0x7f060008;

    public static final int abc_primary_text_disable_only_material_dark = 0x7f060009;

    public static final int abc_primary_text_disable_only_material_light = 0x7f06000a;

    /**
     * Dark and light variants sit on adjacent values with dark first, because "dark" sorts before
     * "light". Here that gives 0x7f06000b and then 0x7f06000c.
     */
    public static final int abc_primary_text_material_dark = 0x7f06000b;

    public static final int abc_primary_text_material_light = 0x7f06000c;

    public static final int abc_search_url_text = 0x7f06000d;

    public static final int abc_search_url_text_normal = 0x7f06000e;

    public static final int abc_search_url_text_pressed = 0x7f06000f;

    public static final int abc_search_url_text_selected = 0x7f060010;

    public static final int abc_secondary_text_material_dark = 0x7f060011;

    public static final int abc_secondary_text_material_light = 0x7f060012;

    public static final int abc_tint_btn_checkable = 0x7f060013;

    public static final int abc_tint_default = 0x7f060014;

    public static final int abc_tint_edittext = 0x7f060015;

    public static final int abc_tint_seek_thumb = 0x7f060016;

    public static final int abc_tint_spinner = 0x7f060017;

    public static final int abc_tint_switch_track = 0x7f060018;

    /**
     * A bare name sorts before any name that extends it, so it takes the lower number: accent is
     * 0x7f060019 and accent_material_dark is 0x7f06001a. The same holds at secondary, toolbar and
     * transparent.
     */
    public static final int accent = 0x7f060019;

    public static final int accent_material_dark = 0x7f06001a;

    public static final int accent_material_light = 0x7f06001b;

    public static final int accent_reader = 0x7f06001c;

    /**
     * This value follows 0x7f06001c, so 0x7f06001d is held by no field here.
     */
    public static final int almost_black = 0x7f06001e;

    public static final int androidx_core_ripple_material_light = 0x7f06001f;

    public static final int androidx_core_secondary_text_default_material_light = 0x7f060020;

    /**
     * The jump from 0x7f060020 to 0x7f060035 leaves 20 values, 0x21 through 0x34, held by no field
     * of this class.
     */
    public static final int background_floating_material_dark = 0x7f060035;

    public static final int background_floating_material_light = 0x7f060036;

    public static final int background_material_dark = 0x7f060037;

    public static final int background_material_light = 0x7f060038;

    /**
     * Between background_material_light (0x38) and black (0x4b), the 18 values 0x39 through 0x4a
     * are not held by any field here.
     */
    public static final int black = 0x7f06004b;

    /**
     * This gap is wider: 0x4c through 0x83, or 56 values, lie between black and this field.
     */
    public static final int bright_foreground_disabled_material_dark = 0x7f060084;

    public static final int bright_foreground_disabled_material_light = 0x7f060085;

    public static final int bright_foreground_inverse_material_dark = 0x7f060086;

    public static final int bright_foreground_inverse_material_light = 0x7f060087;

    public static final int bright_foreground_material_dark = 0x7f060088;

    public static final int bright_foreground_material_light = 0x7f060089;

    public static final int button_material_dark = 0x7f06008f;

    public static final int button_material_light = 0x7f060090;

    public static final int cardview_dark_background = 0x7f06009c;

    public static final int cardview_light_background = 0x7f06009d;

    public static final int cardview_shadow_end_color = 0x7f06009e;

    public static final int cardview_shadow_start_color = 0x7f06009f;

    public static final int checkbox_themeable_attribute_color = 0x7f0600ad;

    public static final int common_attention = 0x7f0600c4;

    public static final int common_background = 0x7f0600c5;

    public static final int common_black_button_text = 0x7f0600c6;

    public static final int common_border = 0x7f0600c7;

    /**
     * This field ends at 0x7f0600d3, and cookie_text takes 0x7f0600d4 in the static block, so the
     * ascending run continues unbroken even though that field is initialized elsewhere.
     */
    public static final int common_progress_blackout_background = 0x7f0600d3;

    /**
     * This field is a blank final assigned only in the static initializer, so it is not a
     * compile-time constant. It cannot serve as a switch case label, and it is not inlined into
     * reading classes. The first read of it from elsewhere triggers this class's initialization.
     * Definite-assignment rules require the static block to assign it exactly once, or the class
     * fails to compile.
     */
    public static final int cookie_text;

    public static final int debug_background = 0x7f0600ee;

    public static final int default_action_color = 0x7f0600ef;

    /**
     * default_bg_color is 0xf0 and default_message_color is 0xf6, so the five values 0xf1 through
     * 0xf5 are held by no field here.
     */
    public static final int default_bg_color = 0x7f0600f0;

    public static final int default_message_color = 0x7f0600f6;

    public static final int default_title_color = 0x7f0600f7;

    /**
     * The design_ names run without a gap from 0x7f0600fc to 0x7f060121. That is 0x121 − 0xfc + 1
     * = 38 fields, one per consecutive number.
     */
    public static final int design_bottom_navigation_shadow_color = 0x7f0600fc;

    public static final int design_box_stroke_color = 0x7f0600fd;

    /**
     * The design_dark_default_ names precede the design_default_ names because "da" sorts before
     * "de". That puts all the dark entries on the lower numbers 0xfe through 0x10a.
     */
    public static final int design_dark_default_color_background = 0x7f0600fe;

    public static final int design_dark_default_color_error = 0x7f0600ff;

    public static final int design_dark_default_color_on_background = 0x7f060100;

    public static final int design_dark_default_color_on_error = 0x7f060101;

    public static final int design_dark_default_color_on_primary = 0x7f060102;

    public static final int design_dark_default_color_on_secondary = 0x7f060103;

    public static final int design_dark_default_color_on_surface = 0x7f060104;

    public static final int design_dark_default_color_primary = 0x7f060105;

    public static final int design_dark_default_color_primary_dark = 0x7f060106;

    public static final int design_dark_default_color_primary_variant = 0x7f060107;

    public static final int design_dark_default_color_secondary = 0x7f060108;

    public static final int design_dark_default_color_secondary_variant = 0x7f060109;

    public static final int design_dark_default_color_surface = 0x7f06010a;

    public static final int design_default_color_background = 0x7f06010b;

    public static final int design_default_color_error = 0x7f06010c;

    public static final int design_default_color_on_background = 0x7f06010d;

    public static final int design_default_color_on_error = 0x7f06010e;

    public static final int design_default_color_on_primary = 0x7f06010f;

    public static final int design_default_color_on_secondary = 0x7f060110;

    public static final int design_default_color_on_surface = 0x7f060111;

    public static final int design_default_color_primary = 0x7f060112;

    public static final int design_default_color_primary_dark = 0x7f060113;

    public static final int design_default_color_primary_variant = 0x7f060114;

    public static final int design_default_color_secondary = 0x7f060115;

    public static final int design_default_color_secondary_variant = 0x7f060116;

    public static final int design_default_color_surface = 0x7f060117;

    public static final int design_error = 0x7f060118;

    public static final int design_fab_shadow_end_color = 0x7f060119;

    public static final int design_fab_shadow_mid_color = 0x7f06011a;

    public static final int design_fab_shadow_start_color = 0x7f06011b;

    public static final int design_fab_stroke_end_inner_color = 0x7f06011c;

    public static final int design_fab_stroke_end_outer_color = 0x7f06011d;

    public static final int design_fab_stroke_top_inner_color = 0x7f06011e;

    public static final int design_fab_stroke_top_outer_color = 0x7f06011f;

    public static final int design_icon_tint = 0x7f060120;

    public static final int design_snackbar_background_color = 0x7f060121;

    public static final int dim_foreground_disabled_material_dark = 0x7f060122;

    public static final int dim_foreground_disabled_material_light = 0x7f060123;

    public static final int dim_foreground_material_dark = 0x7f060124;

    public static final int dim_foreground_material_light = 0x7f060125;

    public static final int error_color_material_dark = 0x7f060127;

    public static final int error_color_material_light = 0x7f060128;

    public static final int foreground_material_dark = 0x7f060137;

    public static final int foreground_material_light = 0x7f060138;

    public static final int highlighted_text_material_dark = 0x7f060151;

    public static final int highlighted_text_material_light = 0x7f060152;

    public static final int material_blue_grey_800 = 0x7f060169;

    public static final int material_blue_grey_900 = 0x7f06016a;

    public static final int material_blue_grey_950 = 0x7f06016b;

    public static final int material_deep_teal_200 = 0x7f06016c;

    public static final int material_deep_teal_500 = 0x7f06016d;

    public static final int material_grey_100 = 0x7f06016e;

    public static final int material_grey_300 = 0x7f06016f;

    /**
     * material_grey_50 comes after material_grey_300 and takes 0x7f060170 after 0x7f06016f. The
     * suffixes compare as text character by character, and '5' follows '3', so the order is not
     * numeric.
     */
    public static final int material_grey_50 = 0x7f060170;

    public static final int material_grey_600 = 0x7f060171;

    public static final int material_grey_800 = 0x7f060172;

    public static final int material_grey_850 = 0x7f060173;

    public static final int material_grey_900 = 0x7f060174;

    public static final int material_on_background_disabled = 0x7f060175;

    public static final int material_on_background_emphasis_high_type = 0x7f060176;

    public static final int material_on_background_emphasis_medium = 0x7f060177;

    public static final int material_on_primary_disabled = 0x7f060178;

    public static final int material_on_primary_emphasis_high_type = 0x7f060179;

    public static final int material_on_primary_emphasis_medium = 0x7f06017a;

    public static final int material_on_surface_disabled = 0x7f06017b;

    public static final int material_on_surface_emphasis_high_type = 0x7f06017c;

    public static final int material_on_surface_emphasis_medium = 0x7f06017d;

    public static final int material_on_surface_stroke = 0x7f06017e;

    public static final int material_slider_active_tick_marks_color = 0x7f06017f;

    public static final int material_slider_active_track_color = 0x7f060180;

    public static final int material_slider_halo_color = 0x7f060181;

    public static final int material_slider_inactive_tick_marks_color = 0x7f060182;

    public static final int material_slider_inactive_track_color = 0x7f060183;

    public static final int material_slider_thumb_color = 0x7f060184;

    public static final int material_timepicker_button_background = 0x7f060185;

    public static final int material_timepicker_button_stroke = 0x7f060186;

    public static final int material_timepicker_clockface = 0x7f060187;

    public static final int material_timepicker_modebutton_tint = 0x7f060188;

    /**
     * The mtrl_ names form an unbroken run from 0x7f06018f to 0x7f0601c1, which is 0x1c1 − 0x18f +
     * 1 = 51 fields.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 0x7f06018f;

    public static final int mtrl_bottom_nav_colored_ripple_color = 0x7f060190;

    public static final int mtrl_bottom_nav_item_tint = 0x7f060191;

    public static final int mtrl_bottom_nav_ripple_color = 0x7f060192;

    public static final int mtrl_btn_bg_color_selector = 0x7f060193;

    public static final int mtrl_btn_ripple_color = 0x7f060194;

    public static final int mtrl_btn_stroke_color_selector = 0x7f060195;

    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f060196;

    public static final int mtrl_btn_text_btn_ripple_color = 0x7f060197;

    public static final int mtrl_btn_text_color_disabled = 0x7f060198;

    public static final int mtrl_btn_text_color_selector = 0x7f060199;

    public static final int mtrl_btn_transparent_bg_color = 0x7f06019a;

    public static final int mtrl_calendar_item_stroke_color = 0x7f06019b;

    public static final int mtrl_calendar_selected_range = 0x7f06019c;

    public static final int mtrl_card_view_foreground = 0x7f06019d;

    public static final int mtrl_card_view_ripple = 0x7f06019e;

    public static final int mtrl_chip_background_color = 0x7f06019f;

    public static final int mtrl_chip_close_icon_tint = 0x7f0601a0;

    public static final int mtrl_chip_ripple_color = 0x7f0601a1;

    public static final int mtrl_chip_surface_color = 0x7f0601a2;

    public static final int mtrl_chip_text_color = 0x7f0601a3;

    public static final int mtrl_choice_chip_background_color = 0x7f0601a4;

    public static final int mtrl_choice_chip_ripple_color = 0x7f0601a5;

    public static final int mtrl_choice_chip_text_color = 0x7f0601a6;

    public static final int mtrl_error = 0x7f0601a7;

    public static final int mtrl_fab_bg_color_selector = 0x7f0601a8;

    public static final int mtrl_fab_icon_text_color_selector = 0x7f0601a9;

    public static final int mtrl_fab_ripple_color = 0x7f0601aa;

    public static final int mtrl_filled_background_color = 0x7f0601ab;

    public static final int mtrl_filled_icon_tint = 0x7f0601ac;

    public static final int mtrl_filled_stroke_color = 0x7f0601ad;

    public static final int mtrl_indicator_text_color = 0x7f0601ae;

    public static final int mtrl_navigation_item_background_color = 0x7f0601af;

    public static final int mtrl_navigation_item_icon_tint = 0x7f0601b0;

    public static final int mtrl_navigation_item_text_color = 0x7f0601b1;

    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f0601b2;

    public static final int mtrl_outlined_icon_tint = 0x7f0601b3;

    public static final int mtrl_outlined_stroke_color = 0x7f0601b4;

    public static final int mtrl_popupmenu_overlay_color = 0x7f0601b5;

    public static final int mtrl_scrim_color = 0x7f0601b6;

    public static final int mtrl_tabs_colored_ripple_color = 0x7f0601b7;

    public static final int mtrl_tabs_icon_color_selector = 0x7f0601b8;

    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0601b9;

    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0601ba;

    public static final int mtrl_tabs_ripple_color = 0x7f0601bb;

    public static final int mtrl_text_btn_text_color_selector = 0x7f0601bc;

    public static final int mtrl_textinput_default_box_stroke_color = 0x7f0601bd;

    public static final int mtrl_textinput_disabled_color = 0x7f0601be;

    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0601bf;

    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f0601c0;

    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0601c1;

    /**
     * neutral_2 holds 0x1c8 and neutral_4 holds 0x1cc, leaving 0x1c9 through 0x1cb unassigned in
     * this class.
     */
    public static final int neutral_2 = 0x7f0601c8;

    public static final int neutral_4 = 0x7f0601cc;

    public static final int neutral_5_opacity_50 = 0x7f0601ce;

    public static final int notification_action_color_filter = 0x7f0601da;

    public static final int notification_icon_bg_color = 0x7f0601db;

    public static final int orange = 0x7f0601df;

    public static final int orange_primary = 0x7f0601ea;

    /**
     * From primary at 0x1f4 through primary_text_disabled_material_light at 0x1fc, the nine fields
     * take consecutive numbers.
     */
    public static final int primary = 0x7f0601f4;

    public static final int primary_dark_material_dark = 0x7f0601f5;

    public static final int primary_dark_material_light = 0x7f0601f6;

    public static final int primary_material_dark = 0x7f0601f7;

    public static final int primary_material_light = 0x7f0601f8;

    public static final int primary_text_default_material_dark = 0x7f0601f9;

    public static final int primary_text_default_material_light = 0x7f0601fa;

    public static final int primary_text_disabled_material_dark = 0x7f0601fb;

    public static final int primary_text_disabled_material_light = 0x7f0601fc;

    public static final int radiobutton_themeable_attribute_color = 0x7f060208;

    /**
     * The largest gap in the class is here: 0x209 through 0x25c, 84 values, lie between
     * radiobutton_themeable_attribute_color and this field.
     */
    public static final int ripple_material_dark = 0x7f06025d;

    public static final int ripple_material_light = 0x7f06025e;

    public static final int secondary = 0x7f060267;

    public static final int secondary_button_grey = 0x7f060268;

    public static final int secondary_text_default_material_dark = 0x7f060269;

    public static final int secondary_text_default_material_light = 0x7f06026a;

    public static final int secondary_text_disabled_material_dark = 0x7f06026b;

    public static final int secondary_text_disabled_material_light = 0x7f06026c;

    public static final int selector_action_text = 0x7f06026e;

    public static final int selector_dialog_button = 0x7f060271;

    /**
     * stub_color at 0x287 follows selector_dialog_button at 0x271, leaving the 21 values 0x272
     * through 0x286 held by no field here.
     */
    public static final int stub_color = 0x7f060287;

    public static final int switch_thumb_disabled_material_dark = 0x7f06028d;

    public static final int switch_thumb_disabled_material_light = 0x7f06028e;

    public static final int switch_thumb_material_dark = 0x7f06028f;

    public static final int switch_thumb_material_light = 0x7f060290;

    public static final int switch_thumb_normal_material_dark = 0x7f060291;

    public static final int switch_thumb_normal_material_light = 0x7f060292;

    /**
     * These two fields continue directly from 0x292, taking 0x293 and 0x294 ahead of the text_
     * names.
     */
    public static final int test_mtrl_calendar_day = 0x7f060293;

    public static final int test_mtrl_calendar_day_selected = 0x7f060294;

    public static final int text_general_dark = 0x7f060296;

    public static final int text_neutral_8 = 0x7f060297;

    public static final int text_secondary_grey = 0x7f060298;

    public static final int text_tile_common = 0x7f060299;

    public static final int toolbar = 0x7f06029a;

    public static final int toolbar_collapsed_text = 0x7f06029b;

    public static final int toolbar_subtitle_text = 0x7f06029c;

    public static final int toolbar_text = 0x7f06029d;

    public static final int tooltip_background_dark = 0x7f06029e;

    public static final int tooltip_background_light = 0x7f06029f;

    public static final int transparent = 0x7f0602a0;

    public static final int transparent_black = 0x7f0602a1;

    /**
     * This value follows transparent_black at 0x2a1, so the nine values 0x2a2 through 0x2aa are
     * not held by any field here.
     */
    public static final int v2_color_toolbar_text = 0x7f0602ab;

    public static final int white = 0x7f0602ba;

    /**
     * This is the highest value in the class. A field whose name sorts after this one would need a
     * number above 0x7f0602c7 to keep the ascending order.
     */
    public static final int yellow_dark = 0x7f0602c7;

    static {
        // Runs once when the class is initialized and holds the only assignment to cookie_text.
        // Moving this value into the declaration would make the field a compile-time constant like
        // the others.
        cookie_text = 0x7f0600d4;
    }
}
