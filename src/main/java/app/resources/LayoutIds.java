/*
 * Keeps a second table of named int constants in the same form as DrawableIds, with no methods or
 * state. Its values, 2131558400 to 2131558780, all sit above the highest DrawableIds value of
 * 2131231521, so a number from one table never equals a number from the other.
 */
package app.resources;

public final class LayoutIds {
  /**
   * The first 28 fields, through abc_tooltip, are consecutive: they run from 2131558400 here up to
   * 2131558427.
   */
  public static final int abc_action_bar_title_item = 2131558400;

  public static final int abc_action_bar_up_container = 2131558401;

  public static final int abc_action_menu_item_layout = 2131558402;

  public static final int abc_action_menu_layout = 2131558403;

  public static final int abc_action_mode_bar = 2131558404;

  public static final int abc_action_mode_close_item_material = 2131558405;

  public static final int abc_activity_chooser_view = 2131558406;

  public static final int abc_activity_chooser_view_list_item = 2131558407;

  public static final int abc_alert_dialog_button_bar_material = 2131558408;

  public static final int abc_alert_dialog_material = 2131558409;

  public static final int abc_alert_dialog_title_material = 2131558410;

  public static final int abc_cascading_menu_item_layout = 2131558411;

  public static final int abc_dialog_title_material = 2131558412;

  public static final int abc_expanded_menu_layout = 2131558413;

  public static final int abc_list_menu_item_checkbox = 2131558414;

  public static final int abc_list_menu_item_icon = 2131558415;

  public static final int abc_list_menu_item_layout = 2131558416;

  public static final int abc_list_menu_item_radio = 2131558417;

  public static final int abc_popup_menu_header_item_layout = 2131558418;

  public static final int abc_popup_menu_item_layout = 2131558419;

  public static final int abc_screen_content_include = 2131558420;

  public static final int abc_screen_simple = 2131558421;

  public static final int abc_screen_simple_overlay_action_mode = 2131558422;

  public static final int abc_screen_toolbar = 2131558423;

  public static final int abc_search_dropdown_item_icons_2line = 2131558424;

  public static final int abc_search_view = 2131558425;

  public static final int abc_select_dialog_material = 2131558426;

  public static final int abc_tooltip = 2131558427;

  /**
   * Values stop being consecutive from here. custom_dialog jumps to 2131558502 and
   * notification_action to 2131558748, and later groups such as the select_dialog fields at
   * 2131558774 to 2131558776 leave gaps between them. Arithmetic on a neighbouring field therefore
   * cannot be used to reach another field's value.
   */
  public static final int custom_dialog = 2131558502;

  public static final int notification_action = 2131558748;

  public static final int notification_action_tombstone = 2131558749;

  public static final int notification_template_custom_big = 2131558756;

  public static final int notification_template_icon_group = 2131558757;

  public static final int notification_template_part_chronometer = 2131558761;

  public static final int notification_template_part_time = 2131558762;

  public static final int select_dialog_item_material = 2131558774;

  public static final int select_dialog_multichoice_material = 2131558775;

  public static final int select_dialog_singlechoice_material = 2131558776;

  /**
   * Highest value in this class, 2131558780. Like every field here it is a compile-time constant,
   * copied into each reading class when that class is compiled.
   */
  public static final int support_simple_spinner_dropdown_item = 2131558780;
}
