/*
 * Assigns each named color a fixed int identifier, held as public static final fields of a final
 * class with no methods, so callers read ColorIds.name directly. All 420 values are distinct and
 * rise strictly from the first field to the last, in the same order as the names compared as
 * strings. Every field except orange_8 has a constant initializer, so the Java compiler copies
 * those values into the classes that use them, and a changed value reaches those callers only once
 * they are recompiled. orange_8 alone gets its value in the static initializer, the one step that
 * depends on class initialization running.
 */
package ru.torbevik.resources.color;

/**
 * Цвета
 */
@SuppressWarnings({"unused", "MemberVisibilityCanBePrivate"})
public final class ColorIds {

    // This is the lowest value in the class, 2131099648; yellow_dark's 2131100359 is the highest,
    // 711 above it. With 420 fields spread over a span of 712 possible values, the numbers are not
    // packed, so a table indexed by value minus 2131099648 would need 712 slots, not 420.
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;

    public static final int abc_background_cache_hint_selector_material_light = 2131099649;

    public static final int abc_btn_colored_borderless_text_material = 2131099650;

    public static final int abc_btn_colored_text_material = 2131099651;

    public static final int abc_color_highlight_material = 2131099652;

    // The run before this field steps by one up to 2131099652 and then resumes at 2131099655, so
    // adding one to a neighbour's value does not give this field's value.
    public static final int abc_hint_foreground_material_dark = 2131099655;

    public static final int abc_hint_foreground_material_light = 2131099656;

    public static final int abc_primary_text_disable_only_material_dark = 2131099657;

    public static final int abc_primary_text_disable_only_material_light = 2131099658;

    public static final int abc_primary_text_material_dark = 2131099659;

    public static final int abc_primary_text_material_light = 2131099660;

    // abc_search_url_text and its three longer forms take four consecutive values, 2131099661 to
    // 2131099664, with the bare name first because a string sorts ahead of any string it is a
    // prefix of.
    public static final int abc_search_url_text = 2131099661;

    public static final int abc_search_url_text_normal = 2131099662;

    public static final int abc_search_url_text_pressed = 2131099663;

    public static final int abc_search_url_text_selected = 2131099664;

    public static final int abc_secondary_text_material_dark = 2131099665;

    public static final int abc_secondary_text_material_light = 2131099666;

    public static final int abc_tint_btn_checkable = 2131099667;

    public static final int abc_tint_default = 2131099668;

    public static final int abc_tint_edittext = 2131099669;

    public static final int abc_tint_seek_thumb = 2131099670;

    public static final int abc_tint_spinner = 2131099671;

    public static final int abc_tint_switch_track = 2131099672;

    // accent opens a run of four values, 2131099673 to 2131099676; the field after that run is
    // 2131099678, two steps on rather than one.
    public static final int accent = 2131099673;

    public static final int accent_material_dark = 2131099674;

    public static final int accent_material_light = 2131099675;

    public static final int accent_reader = 2131099676;

    public static final int almost_black = 2131099678;

    public static final int androidx_core_ripple_material_light = 2131099679;

    public static final int androidx_core_secondary_text_default_material_light = 2131099680;

    public static final int apple_black = 2131099683;

    // The field before this one is 2131099683 and this one is 2131099701, a step of 18, the widest
    // between any two neighbouring fields up to this point.
    public static final int background_floating_material_dark = 2131099701;

    public static final int background_floating_material_light = 2131099702;

    public static final int background_material_dark = 2131099703;

    public static final int background_material_light = 2131099704;

    // The beige fields show the string order used by every numbered group: beige_1 is 2131099705,
    // beige_10 follows at 2131099706 and beige_2 only comes at 2131099707, so beige_n is not
    // beige_1 plus n minus 1 once n reaches 2. The same pattern holds for the blue, dark, green,
    // light_green, neutral, orange, purple, red, standard and yellow groups.
    public static final int beige_1 = 2131099705;

    public static final int beige_10 = 2131099706;

    public static final int beige_2 = 2131099707;

    public static final int beige_3 = 2131099708;

    public static final int beige_4 = 2131099709;

    public static final int beige_5 = 2131099710;

    public static final int beige_6 = 2131099711;

    public static final int beige_7 = 2131099712;

    public static final int beige_8 = 2131099713;

    // beige_9, not beige_10, carries the largest beige value, 2131099714, since "9" sorts after
    // "10".
    public static final int beige_9 = 2131099714;

    public static final int bg_base_primary = 2131099715;

    public static final int bg_base_secondary = 2131099716;

    public static final int bg_button_contained = 2131099717;

    public static final int bg_elevated_primary = 2131099718;

    public static final int bg_elevated_secondary = 2131099719;

    public static final int bg_elevated_tertiary = 2131099720;

    public static final int bg_sase_tertiary = 2131099722;

    public static final int black = 2131099723;

    // blue_1 is 2131099726, three above black's 2131099723, and the ten blue fields then fill
    // 2131099726 to 2131099735 without a gap.
    public static final int blue_1 = 2131099726;

    public static final int blue_10 = 2131099727;

    public static final int blue_2 = 2131099728;

    public static final int blue_3 = 2131099729;

    public static final int blue_4 = 2131099730;

    public static final int blue_5 = 2131099731;

    public static final int blue_6 = 2131099732;

    public static final int blue_7 = 2131099733;

    public static final int blue_8 = 2131099734;

    public static final int blue_9 = 2131099735;

    // After blue_9 at 2131099735 the sequence resumes at 2131099780, a step of 45, and the six
    // bright_foreground fields then run without a gap to 2131099785.
    public static final int bright_foreground_disabled_material_dark = 2131099780;

    public static final int bright_foreground_disabled_material_light = 2131099781;

    public static final int bright_foreground_inverse_material_dark = 2131099782;

    public static final int bright_foreground_inverse_material_light = 2131099783;

    public static final int bright_foreground_material_dark = 2131099784;

    public static final int bright_foreground_material_light = 2131099785;

    // The six button fields are consecutive from 2131099790 to 2131099795, five above the last
    // bright_foreground value.
    public static final int button_contained_text = 2131099790;

    public static final int button_material_dark = 2131099791;

    public static final int button_material_light = 2131099792;

    public static final int button_outlined_stroke = 2131099793;

    public static final int button_outlined_text = 2131099794;

    public static final int button_text_text = 2131099795;

    public static final int cardview_dark_background = 2131099804;

    public static final int cardview_light_background = 2131099805;

    public static final int cardview_shadow_end_color = 2131099806;

    public static final int cardview_shadow_start_color = 2131099807;

    // checkbox_themeable_attribute_color sits alone at 2131099821, 14 above
    // cardview_shadow_start_color and 23 below common_attention.
    public static final int checkbox_themeable_attribute_color = 2131099821;

    public static final int common_attention = 2131099844;

    public static final int common_background = 2131099845;

    public static final int common_black_button_text = 2131099846;

    public static final int common_border = 2131099847;

    // common_border is 2131099847 and this field is 2131099859, so the common group is split into
    // two runs rather than one block.
    public static final int common_progress_blackout_background = 2131099859;

    public static final int cookie_text = 2131099860;

    // The 17 dark fields, plain and suffixed, run 2131099862 to 2131099878 without a gap, and each
    // suffixed name directly follows its base, so dark_3 is 2131099865 while dark_4 is only
    // 2131099869.
    public static final int dark_1 = 2131099862;

    public static final int dark_10 = 2131099863;

    public static final int dark_2 = 2131099864;

    public static final int dark_3 = 2131099865;

    public static final int dark_3_18 = 2131099866;

    public static final int dark_3_30 = 2131099867;

    public static final int dark_3_60 = 2131099868;

    public static final int dark_4 = 2131099869;

    public static final int dark_5 = 2131099870;

    public static final int dark_6 = 2131099871;

    public static final int dark_7 = 2131099872;

    public static final int dark_7_18 = 2131099873;

    public static final int dark_7_24 = 2131099874;

    public static final int dark_7_32 = 2131099875;

    public static final int dark_7_36 = 2131099876;

    public static final int dark_8 = 2131099877;

    public static final int dark_9 = 2131099878;

    // debug_background at 2131099886 is eight above dark_9's 2131099878.
    public static final int debug_background = 2131099886;

    // The four default fields form two pairs: default_bg_color is 2131099888 and
    // default_message_color is 2131099894, six apart.
    public static final int default_action_color = 2131099887;

    public static final int default_bg_color = 2131099888;

    public static final int default_message_color = 2131099894;

    public static final int default_title_color = 2131099895;

    // The design fields fill one unbroken run of 38 values, 2131099900 through 2131099937, and
    // every design_dark field comes before the design_default ones because "design_da" sorts ahead
    // of "design_de".
    public static final int design_bottom_navigation_shadow_color = 2131099900;

    public static final int design_box_stroke_color = 2131099901;

    public static final int design_dark_default_color_background = 2131099902;

    public static final int design_dark_default_color_error = 2131099903;

    public static final int design_dark_default_color_on_background = 2131099904;

    public static final int design_dark_default_color_on_error = 2131099905;

    public static final int design_dark_default_color_on_primary = 2131099906;

    public static final int design_dark_default_color_on_secondary = 2131099907;

    public static final int design_dark_default_color_on_surface = 2131099908;

    public static final int design_dark_default_color_primary = 2131099909;

    public static final int design_dark_default_color_primary_dark = 2131099910;

    public static final int design_dark_default_color_primary_variant = 2131099911;

    public static final int design_dark_default_color_secondary = 2131099912;

    public static final int design_dark_default_color_secondary_variant = 2131099913;

    public static final int design_dark_default_color_surface = 2131099914;

    // design_default_color_background is 2131099915, exactly 13 above
    // design_dark_default_color_background at 2131099902. The two sets share the same 13 suffixes
    // in the same order, so the offset of 13 holds for each matching pair, e.g.
    // design_default_color_surface 2131099927 against 2131099914.
    public static final int design_default_color_background = 2131099915;

    public static final int design_default_color_error = 2131099916;

    public static final int design_default_color_on_background = 2131099917;

    public static final int design_default_color_on_error = 2131099918;

    public static final int design_default_color_on_primary = 2131099919;

    public static final int design_default_color_on_secondary = 2131099920;

    public static final int design_default_color_on_surface = 2131099921;

    public static final int design_default_color_primary = 2131099922;

    public static final int design_default_color_primary_dark = 2131099923;

    public static final int design_default_color_primary_variant = 2131099924;

    public static final int design_default_color_secondary = 2131099925;

    public static final int design_default_color_secondary_variant = 2131099926;

    public static final int design_default_color_surface = 2131099927;

    public static final int design_error = 2131099928;

    public static final int design_fab_shadow_end_color = 2131099929;

    public static final int design_fab_shadow_mid_color = 2131099930;

    public static final int design_fab_shadow_start_color = 2131099931;

    public static final int design_fab_stroke_end_inner_color = 2131099932;

    public static final int design_fab_stroke_end_outer_color = 2131099933;

    public static final int design_fab_stroke_top_inner_color = 2131099934;

    public static final int design_fab_stroke_top_outer_color = 2131099935;

    public static final int design_icon_tint = 2131099936;

    public static final int design_snackbar_background_color = 2131099937;

    // The four dim fields continue straight on from the design run, taking 2131099938 to
    // 2131099941.
    public static final int dim_foreground_disabled_material_dark = 2131099938;

    public static final int dim_foreground_disabled_material_light = 2131099939;

    public static final int dim_foreground_material_dark = 2131099940;

    public static final int dim_foreground_material_light = 2131099941;

    // error_color_material_dark is 2131099943, two above the last dim value.
    public static final int error_color_material_dark = 2131099943;

    public static final int error_color_material_light = 2131099944;

    public static final int facebook_blue = 2131099955;

    public static final int foreground_material_dark = 2131099959;

    public static final int foreground_material_light = 2131099960;

    public static final int google_red = 2131099963;

    // grays_gray_1 to grays_gray_6 take 2131099964 to 2131099969, and the four other grays fields
    // follow at 2131099970 to 2131099973 in string order: primary, quaternary, secondary,
    // tertiary.
    public static final int grays_gray_1 = 2131099964;

    public static final int grays_gray_2 = 2131099965;

    public static final int grays_gray_3 = 2131099966;

    public static final int grays_gray_4 = 2131099967;

    public static final int grays_gray_5 = 2131099968;

    public static final int grays_gray_6 = 2131099969;

    public static final int grays_primary = 2131099970;

    public static final int grays_quaternary = 2131099971;

    public static final int grays_secondary = 2131099972;

    public static final int grays_tertiary = 2131099973;

    // The green group begins right after grays_tertiary's 2131099973, with the ten values
    // 2131099974 to 2131099983.
    public static final int green_1 = 2131099974;

    public static final int green_10 = 2131099975;

    public static final int green_2 = 2131099976;

    public static final int green_3 = 2131099977;

    public static final int green_4 = 2131099978;

    public static final int green_5 = 2131099979;

    public static final int green_6 = 2131099980;

    public static final int green_7 = 2131099981;

    public static final int green_8 = 2131099982;

    public static final int green_9 = 2131099983;

    public static final int highlighted_text_material_dark = 2131099985;

    public static final int highlighted_text_material_light = 2131099986;

    public static final int inactive_button = 2131099987;

    public static final int inactive_text = 2131099988;

    // The seven label fields are consecutive, 2131099989 to 2131099995, and continue without a gap
    // into light_green_1.
    public static final int label_primary_black = 2131099989;

    public static final int label_primary_invert1 = 2131099990;

    public static final int label_primary_invert2 = 2131099991;

    public static final int label_primary_white = 2131099992;

    public static final int label_quaternary = 2131099993;

    public static final int label_secondary = 2131099994;

    public static final int label_tertiary = 2131099995;

    public static final int light_green_1 = 2131099996;

    public static final int light_green_10 = 2131099997;

    public static final int light_green_2 = 2131099998;

    public static final int light_green_3 = 2131099999;

    public static final int light_green_4 = 2131100000;

    public static final int light_green_5 = 2131100001;

    public static final int light_green_6 = 2131100002;

    public static final int light_green_7 = 2131100003;

    public static final int light_green_8 = 2131100004;

    public static final int light_green_9 = 2131100005;

    public static final int litres_cloud_dancer = 2131100006;

    public static final int loading_shimmer_background = 2131100007;

    public static final int loading_shimmer_background_bright = 2131100008;

    // The material group spans 2131100009 to 2131100040 without a gap, 32 fields. material_grey_50
    // falls between material_grey_300 and material_grey_600 at 2131100016, because its suffix is
    // compared as text, not as a number.
    public static final int material_blue_grey_800 = 2131100009;

    public static final int material_blue_grey_900 = 2131100010;

    public static final int material_blue_grey_950 = 2131100011;

    public static final int material_deep_teal_200 = 2131100012;

    public static final int material_deep_teal_500 = 2131100013;

    public static final int material_grey_100 = 2131100014;

    public static final int material_grey_300 = 2131100015;

    public static final int material_grey_50 = 2131100016;

    public static final int material_grey_600 = 2131100017;

    public static final int material_grey_800 = 2131100018;

    public static final int material_grey_850 = 2131100019;

    public static final int material_grey_900 = 2131100020;

    public static final int material_on_background_disabled = 2131100021;

    public static final int material_on_background_emphasis_high_type = 2131100022;

    public static final int material_on_background_emphasis_medium = 2131100023;

    public static final int material_on_primary_disabled = 2131100024;

    public static final int material_on_primary_emphasis_high_type = 2131100025;

    public static final int material_on_primary_emphasis_medium = 2131100026;

    public static final int material_on_surface_disabled = 2131100027;

    public static final int material_on_surface_emphasis_high_type = 2131100028;

    public static final int material_on_surface_emphasis_medium = 2131100029;

    public static final int material_on_surface_stroke = 2131100030;

    public static final int material_slider_active_tick_marks_color = 2131100031;

    public static final int material_slider_active_track_color = 2131100032;

    public static final int material_slider_halo_color = 2131100033;

    public static final int material_slider_inactive_tick_marks_color = 2131100034;

    public static final int material_slider_inactive_track_color = 2131100035;

    public static final int material_slider_thumb_color = 2131100036;

    public static final int material_timepicker_button_background = 2131100037;

    public static final int material_timepicker_button_stroke = 2131100038;

    public static final int material_timepicker_clockface = 2131100039;

    public static final int material_timepicker_modebutton_tint = 2131100040;

    public static final int megafon_green = 2131100041;

    public static final int megafon_purple = 2131100042;

    // The mtrl fields run from 2131100047 to 2131100097 without a gap, 51 in all, five above the
    // field just before them.
    public static final int mtrl_bottom_nav_colored_item_tint = 2131100047;

    public static final int mtrl_bottom_nav_colored_ripple_color = 2131100048;

    public static final int mtrl_bottom_nav_item_tint = 2131100049;

    public static final int mtrl_bottom_nav_ripple_color = 2131100050;

    public static final int mtrl_btn_bg_color_selector = 2131100051;

    public static final int mtrl_btn_ripple_color = 2131100052;

    public static final int mtrl_btn_stroke_color_selector = 2131100053;

    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100054;

    public static final int mtrl_btn_text_btn_ripple_color = 2131100055;

    public static final int mtrl_btn_text_color_disabled = 2131100056;

    public static final int mtrl_btn_text_color_selector = 2131100057;

    public static final int mtrl_btn_transparent_bg_color = 2131100058;

    public static final int mtrl_calendar_item_stroke_color = 2131100059;

    public static final int mtrl_calendar_selected_range = 2131100060;

    public static final int mtrl_card_view_foreground = 2131100061;

    public static final int mtrl_card_view_ripple = 2131100062;

    public static final int mtrl_chip_background_color = 2131100063;

    public static final int mtrl_chip_close_icon_tint = 2131100064;

    public static final int mtrl_chip_ripple_color = 2131100065;

    public static final int mtrl_chip_surface_color = 2131100066;

    public static final int mtrl_chip_text_color = 2131100067;

    public static final int mtrl_choice_chip_background_color = 2131100068;

    public static final int mtrl_choice_chip_ripple_color = 2131100069;

    public static final int mtrl_choice_chip_text_color = 2131100070;

    public static final int mtrl_error = 2131100071;

    public static final int mtrl_fab_bg_color_selector = 2131100072;

    public static final int mtrl_fab_icon_text_color_selector = 2131100073;

    public static final int mtrl_fab_ripple_color = 2131100074;

    public static final int mtrl_filled_background_color = 2131100075;

    public static final int mtrl_filled_icon_tint = 2131100076;

    public static final int mtrl_filled_stroke_color = 2131100077;

    public static final int mtrl_indicator_text_color = 2131100078;

    public static final int mtrl_navigation_item_background_color = 2131100079;

    public static final int mtrl_navigation_item_icon_tint = 2131100080;

    public static final int mtrl_navigation_item_text_color = 2131100081;

    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100082;

    public static final int mtrl_outlined_icon_tint = 2131100083;

    public static final int mtrl_outlined_stroke_color = 2131100084;

    public static final int mtrl_popupmenu_overlay_color = 2131100085;

    public static final int mtrl_scrim_color = 2131100086;

    public static final int mtrl_tabs_colored_ripple_color = 2131100087;

    public static final int mtrl_tabs_icon_color_selector = 2131100088;

    public static final int mtrl_tabs_icon_color_selector_colored = 2131100089;

    public static final int mtrl_tabs_legacy_text_color_selector = 2131100090;

    public static final int mtrl_tabs_ripple_color = 2131100091;

    // mtrl_text_btn_text_color_selector sorts ahead of every mtrl_textinput field because the
    // underscore after "text" has a lower character code than the letter "i".
    public static final int mtrl_text_btn_text_color_selector = 2131100092;

    public static final int mtrl_textinput_default_box_stroke_color = 2131100093;

    public static final int mtrl_textinput_disabled_color = 2131100094;

    public static final int mtrl_textinput_filled_box_default_background_color = 2131100095;

    public static final int mtrl_textinput_focused_box_stroke_color = 2131100096;

    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100097;

    public static final int mybook_yellow_primary = 2131100100;

    public static final int mybook_yellow_secondary = 2131100101;

    // The neutral block holds 20 fields, 2131100102 to 2131100121, without gaps. Among the
    // neutral_7 variants the order is 12, 16, 20, 8, string order again, so neutral_7_8 is
    // 2131100116, after neutral_7_20 at 2131100115.
    public static final int neutral_1 = 2131100102;

    public static final int neutral_10 = 2131100103;

    public static final int neutral_2 = 2131100104;

    public static final int neutral_2_8 = 2131100105;

    public static final int neutral_3 = 2131100106;

    public static final int neutral_3_60 = 2131100107;

    public static final int neutral_4 = 2131100108;

    public static final int neutral_5 = 2131100109;

    public static final int neutral_5_opacity_50 = 2131100110;

    public static final int neutral_6 = 2131100111;

    public static final int neutral_7 = 2131100112;

    public static final int neutral_7_12 = 2131100113;

    public static final int neutral_7_16 = 2131100114;

    public static final int neutral_7_20 = 2131100115;

    public static final int neutral_7_8 = 2131100116;

    public static final int neutral_8 = 2131100117;

    public static final int neutral_9 = 2131100118;

    public static final int neutral_9_18 = 2131100119;

    public static final int neutral_9_30 = 2131100120;

    public static final int neutral_9_60 = 2131100121;

    public static final int notification_action_color_filter = 2131100122;

    public static final int notification_icon_bg_color = 2131100123;

    // Java reserves null as a literal, so it cannot name a field; the trailing underscore makes
    // null_ a legal identifier, and callers must spell it with the underscore.
    public static final int null_ = 2131100125;

    public static final int odnoklassniki_orange = 2131100126;

    // orange with no suffix is 2131100127, just before orange_1 at 2131100128; orange_primary
    // comes last in the group at 2131100138, after orange_9.
    public static final int orange = 2131100127;

    public static final int orange_1 = 2131100128;

    public static final int orange_10 = 2131100129;

    public static final int orange_2 = 2131100130;

    public static final int orange_3 = 2131100131;

    public static final int orange_4 = 2131100132;

    public static final int orange_5 = 2131100133;

    public static final int orange_6 = 2131100134;

    public static final int orange_7 = 2131100135;

    // orange_8 has no initializer and takes 2131100136 from the static block at the end of the
    // class. That makes it not a constant variable, so the compiler does not copy its value into
    // other classes: each read goes through this class's field and first triggers its
    // initialization, and the field cannot serve as a switch case label or an annotation element
    // value.
    public static final int orange_8;

    // orange_9 at 2131100137 is one above the value orange_8 receives, so the numbering still
    // steps evenly through orange_7, orange_8 and orange_9.
    public static final int orange_9 = 2131100137;

    public static final int orange_primary = 2131100138;

    // primary is ten above orange_primary's 2131100138, and the nine primary fields then run
    // without a gap up to 2131100156.
    public static final int primary = 2131100148;

    public static final int primary_dark_material_dark = 2131100149;

    public static final int primary_dark_material_light = 2131100150;

    public static final int primary_material_dark = 2131100151;

    public static final int primary_material_light = 2131100152;

    public static final int primary_text_default_material_dark = 2131100153;

    public static final int primary_text_default_material_light = 2131100154;

    public static final int primary_text_disabled_material_dark = 2131100155;

    public static final int primary_text_disabled_material_light = 2131100156;

    // The ten purple fields take 2131100158 to 2131100167 and run without a gap into
    // radiobutton_themeable_attribute_color at 2131100168.
    public static final int purple_1 = 2131100158;

    public static final int purple_10 = 2131100159;

    public static final int purple_2 = 2131100160;

    public static final int purple_3 = 2131100161;

    public static final int purple_4 = 2131100162;

    public static final int purple_5 = 2131100163;

    public static final int purple_6 = 2131100164;

    public static final int purple_7 = 2131100165;

    public static final int purple_8 = 2131100166;

    public static final int purple_9 = 2131100167;

    public static final int radiobutton_themeable_attribute_color = 2131100168;

    // red_1 at 2131100240 follows the previous field's 2131100168 by 72, the widest step between
    // neighbouring fields anywhere in the class.
    public static final int red_1 = 2131100240;

    public static final int red_10 = 2131100241;

    public static final int red_2 = 2131100242;

    public static final int red_3 = 2131100243;

    public static final int red_4 = 2131100244;

    public static final int red_5 = 2131100245;

    public static final int red_6 = 2131100246;

    public static final int red_7 = 2131100247;

    public static final int red_8 = 2131100248;

    public static final int red_9 = 2131100249;

    // The seven ripple fields take 2131100250 to 2131100256 without a gap, starting right after
    // red_9's 2131100249.
    public static final int ripple = 2131100250;

    public static final int ripple_contained = 2131100251;

    public static final int ripple_effect_color = 2131100252;

    public static final int ripple_material_dark = 2131100253;

    public static final int ripple_material_light = 2131100254;

    public static final int ripple_outlined = 2131100255;

    public static final int ripple_text = 2131100256;

    // The six secondary fields run from 2131100263 to 2131100268, seven above the last ripple
    // value.
    public static final int secondary = 2131100263;

    public static final int secondary_button_grey = 2131100264;

    public static final int secondary_text_default_material_dark = 2131100265;

    public static final int secondary_text_default_material_light = 2131100266;

    public static final int secondary_text_disabled_material_dark = 2131100267;

    public static final int secondary_text_disabled_material_light = 2131100268;

    // The two selector fields are three apart, 2131100270 and 2131100273.
    public static final int selector_action_text = 2131100270;

    public static final int selector_dialog_button = 2131100273;

    // The standard group takes 2131100285 to 2131100294, and stub_color continues it directly at
    // 2131100295.
    public static final int standard_1 = 2131100285;

    public static final int standard_10 = 2131100286;

    public static final int standard_2 = 2131100287;

    public static final int standard_3 = 2131100288;

    public static final int standard_4 = 2131100289;

    public static final int standard_5 = 2131100290;

    public static final int standard_6 = 2131100291;

    public static final int standard_7 = 2131100292;

    public static final int standard_8 = 2131100293;

    public static final int standard_9 = 2131100294;

    public static final int stub_color = 2131100295;

    // The subscription fields are not one run: subscription_green is 2131100297 and
    // subscription_purple is 2131100299.
    public static final int subscription_gold = 2131100296;

    public static final int subscription_green = 2131100297;

    public static final int subscription_purple = 2131100299;

    public static final int subscription_silver = 2131100300;

    // From 2131100301 to 2131100322 every value is taken, across the switch, test, text, toolbar,
    // tooltip and transparent fields and the single field after them.
    public static final int switch_thumb_disabled_material_dark = 2131100301;

    public static final int switch_thumb_disabled_material_light = 2131100302;

    public static final int switch_thumb_material_dark = 2131100303;

    public static final int switch_thumb_material_light = 2131100304;

    public static final int switch_thumb_normal_material_dark = 2131100305;

    public static final int switch_thumb_normal_material_light = 2131100306;

    public static final int test_mtrl_calendar_day = 2131100307;

    public static final int test_mtrl_calendar_day_selected = 2131100308;

    public static final int text_corner_button_color = 2131100309;

    public static final int text_general_dark = 2131100310;

    public static final int text_neutral_8 = 2131100311;

    public static final int text_secondary_grey = 2131100312;

    public static final int text_tile_common = 2131100313;

    public static final int toolbar = 2131100314;

    public static final int toolbar_collapsed_text = 2131100315;

    public static final int toolbar_subtitle_text = 2131100316;

    public static final int toolbar_text = 2131100317;

    public static final int tooltip_background_dark = 2131100318;

    public static final int tooltip_background_light = 2131100319;

    public static final int transparent = 2131100320;

    public static final int transparent_black = 2131100321;

    public static final int twitter_light_blue = 2131100322;

    public static final int v2_color_toolbar_text = 2131100331;

    public static final int vkontakte_blue = 2131100335;

    // white is 2131100346 and the next field 2131100347; yellow_1 then resumes at 2131100349, two
    // on.
    public static final int white = 2131100346;

    public static final int yandex_red = 2131100347;

    public static final int yellow_1 = 2131100349;

    public static final int yellow_10 = 2131100350;

    public static final int yellow_2 = 2131100351;

    public static final int yellow_3 = 2131100352;

    public static final int yellow_4 = 2131100353;

    public static final int yellow_5 = 2131100354;

    public static final int yellow_6 = 2131100355;

    public static final int yellow_7 = 2131100356;

    public static final int yellow_8 = 2131100357;

    public static final int yellow_9 = 2131100358;

    // yellow_dark holds the highest value in the class, 2131100359, one above yellow_9, because
    // the letter "d" sorts after the digit "9".
    public static final int yellow_dark = 2131100359;

    static {
        // This is the single assignment orange_8 receives, as a blank final static field must be
        // assigned exactly once in a static initializer; moving the value onto the declaration
        // would make the field a compile-time constant like its neighbours.
        orange_8 = 2131100136;
    }

}
