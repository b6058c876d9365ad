/*
 * Gives every reader colour resource a field of the same name, with its id copied from R.color, so
 * code that picks a colour by mode and role compiles against the ids of this build. The four modes
 * app_theme, day, night and sepia each have the same 21 roles, while black has only four, making
 * 21 × 4 + 4 = 88 fields. Renaming or deleting a resource breaks compilation here, while changing
 * a colour's value needs no edit. Night and sepia are each split into two runs, so look fields up
 * by name and not by position.
 */
package n70;


/**
 * Colour ids of the reader colour modes that ColorMode reads, each field under the name of its
 * reader_<mode>_<role> colour. The numbers of this build are not known, so each field takes its
 * value from R.
 */
public final class Colors {

    /**
     * Private and empty, so this holder of constants is never instantiated.
     */
    private Colors() {
    }

    /**
     * The app_theme block holds all 21 roles in alphabetical order, from background to
     * tint_active; this run shows which roles a full mode has.
     */
    public static final int reader_app_theme_background = ru.torbevik.R.color.reader_app_theme_background;
    public static final int reader_app_theme_divider = ru.torbevik.R.color.reader_app_theme_divider;
    /**
     * highlight and highlight_bg are separate roles, and every full mode has both.
     */
    public static final int reader_app_theme_highlight = ru.torbevik.R.color.reader_app_theme_highlight;
    public static final int reader_app_theme_highlight_bg = ru.torbevik.R.color.reader_app_theme_highlight_bg;
    /**
     * image and link are roles that black lacks.
     */
    public static final int reader_app_theme_image = ru.torbevik.R.color.reader_app_theme_image;
    public static final int reader_app_theme_link = ru.torbevik.R.color.reader_app_theme_link;
    /**
     * Progress colours come as three roles, bg, fill and thumb, in every full mode.
     */
    public static final int reader_app_theme_progress_bg = ru.torbevik.R.color.reader_app_theme_progress_bg;
    public static final int reader_app_theme_progress_fill = ru.torbevik.R.color.reader_app_theme_progress_fill;
    public static final int reader_app_theme_progress_thumb = ru.torbevik.R.color.reader_app_theme_progress_thumb;
    /**
     * selection_handle and the three selection_menu roles make four ids in every full mode.
     */
    public static final int reader_app_theme_selection_handle = ru.torbevik.R.color.reader_app_theme_selection_handle;
    public static final int reader_app_theme_selection_menu_background = ru.torbevik.R.color.reader_app_theme_selection_menu_background;
    public static final int reader_app_theme_selection_menu_icon = ru.torbevik.R.color.reader_app_theme_selection_menu_icon;
    public static final int reader_app_theme_selection_menu_text = ru.torbevik.R.color.reader_app_theme_selection_menu_text;
    /**
     * settings_background is one of the four roles that black shares with the full modes.
     */
    public static final int reader_app_theme_settings_background = ru.torbevik.R.color.reader_app_theme_settings_background;
    /**
     * text and its four variants, date, subtitle, tab and title, are five separate ids, so each
     * mode can colour them apart.
     */
    public static final int reader_app_theme_text = ru.torbevik.R.color.reader_app_theme_text;
    public static final int reader_app_theme_text_date = ru.torbevik.R.color.reader_app_theme_text_date;
    public static final int reader_app_theme_text_subtitle = ru.torbevik.R.color.reader_app_theme_text_subtitle;
    public static final int reader_app_theme_text_tab = ru.torbevik.R.color.reader_app_theme_text_tab;
    public static final int reader_app_theme_text_title = ru.torbevik.R.color.reader_app_theme_text_title;
    public static final int reader_app_theme_tint = ru.torbevik.R.color.reader_app_theme_tint;
    public static final int reader_app_theme_tint_active = ru.torbevik.R.color.reader_app_theme_tint_active;
    /**
     * First run of night: five roles from background to image. The other 16 follow after the first
     * sepia run.
     */
    public static final int reader_night_background = ru.torbevik.R.color.reader_night_background;
    public static final int reader_night_divider = ru.torbevik.R.color.reader_night_divider;
    public static final int reader_night_highlight = ru.torbevik.R.color.reader_night_highlight;
    public static final int reader_night_highlight_bg = ru.torbevik.R.color.reader_night_highlight_bg;
    public static final int reader_night_image = ru.torbevik.R.color.reader_night_image;
    /**
     * black has only background, divider, settings_background and text; there is no black field
     * for the highlight, image, link, progress, selection, text-variant or tint roles.
     */
    public static final int reader_black_background = ru.torbevik.R.color.reader_black_background;
    public static final int reader_black_divider = ru.torbevik.R.color.reader_black_divider;
    /**
     * settings_background comes before text here, as in the alphabet, even though black skips
     * every role in between.
     */
    public static final int reader_black_settings_background = ru.torbevik.R.color.reader_black_settings_background;
    public static final int reader_black_text = ru.torbevik.R.color.reader_black_text;
    /**
     * The day block is contiguous and complete, with the same 21 roles as app_theme in the same
     * order.
     */
    public static final int reader_day_background = ru.torbevik.R.color.reader_day_background;
    public static final int reader_day_divider = ru.torbevik.R.color.reader_day_divider;
    public static final int reader_day_highlight = ru.torbevik.R.color.reader_day_highlight;
    public static final int reader_day_highlight_bg = ru.torbevik.R.color.reader_day_highlight_bg;
    public static final int reader_day_image = ru.torbevik.R.color.reader_day_image;
    public static final int reader_day_link = ru.torbevik.R.color.reader_day_link;
    public static final int reader_day_progress_bg = ru.torbevik.R.color.reader_day_progress_bg;
    public static final int reader_day_progress_fill = ru.torbevik.R.color.reader_day_progress_fill;
    public static final int reader_day_progress_thumb = ru.torbevik.R.color.reader_day_progress_thumb;
    public static final int reader_day_selection_handle = ru.torbevik.R.color.reader_day_selection_handle;
    public static final int reader_day_selection_menu_background = ru.torbevik.R.color.reader_day_selection_menu_background;
    public static final int reader_day_selection_menu_icon = ru.torbevik.R.color.reader_day_selection_menu_icon;
    public static final int reader_day_selection_menu_text = ru.torbevik.R.color.reader_day_selection_menu_text;
    public static final int reader_day_settings_background = ru.torbevik.R.color.reader_day_settings_background;
    public static final int reader_day_text = ru.torbevik.R.color.reader_day_text;
    public static final int reader_day_text_date = ru.torbevik.R.color.reader_day_text_date;
    public static final int reader_day_text_subtitle = ru.torbevik.R.color.reader_day_text_subtitle;
    public static final int reader_day_text_tab = ru.torbevik.R.color.reader_day_text_tab;
    public static final int reader_day_text_title = ru.torbevik.R.color.reader_day_text_title;
    public static final int reader_day_tint = ru.torbevik.R.color.reader_day_tint;
    public static final int reader_day_tint_active = ru.torbevik.R.color.reader_day_tint_active;
    /**
     * First sepia run: eleven roles from selection_menu_background to tint_active. The ten roles
     * before them in the alphabet come at the end of the class.
     */
    public static final int reader_sepia_selection_menu_background = ru.torbevik.R.color.reader_sepia_selection_menu_background;
    public static final int reader_sepia_selection_menu_icon = ru.torbevik.R.color.reader_sepia_selection_menu_icon;
    public static final int reader_sepia_selection_menu_text = ru.torbevik.R.color.reader_sepia_selection_menu_text;
    public static final int reader_sepia_settings_background = ru.torbevik.R.color.reader_sepia_settings_background;
    /**
     * Sepia text and its four variants sit in this first run, apart from sepia background and
     * divider at the end.
     */
    public static final int reader_sepia_text = ru.torbevik.R.color.reader_sepia_text;
    public static final int reader_sepia_text_date = ru.torbevik.R.color.reader_sepia_text_date;
    public static final int reader_sepia_text_subtitle = ru.torbevik.R.color.reader_sepia_text_subtitle;
    public static final int reader_sepia_text_tab = ru.torbevik.R.color.reader_sepia_text_tab;
    public static final int reader_sepia_text_title = ru.torbevik.R.color.reader_sepia_text_title;
    public static final int reader_sepia_tint = ru.torbevik.R.color.reader_sepia_tint;
    public static final int reader_sepia_tint_active = ru.torbevik.R.color.reader_sepia_tint_active;
    /**
     * Rest of night: 16 roles from link to tint_active, which with the first run make 5 + 16 = 21.
     */
    public static final int reader_night_link = ru.torbevik.R.color.reader_night_link;
    public static final int reader_night_progress_bg = ru.torbevik.R.color.reader_night_progress_bg;
    public static final int reader_night_progress_fill = ru.torbevik.R.color.reader_night_progress_fill;
    public static final int reader_night_progress_thumb = ru.torbevik.R.color.reader_night_progress_thumb;
    public static final int reader_night_selection_handle = ru.torbevik.R.color.reader_night_selection_handle;
    public static final int reader_night_selection_menu_background = ru.torbevik.R.color.reader_night_selection_menu_background;
    public static final int reader_night_selection_menu_icon = ru.torbevik.R.color.reader_night_selection_menu_icon;
    public static final int reader_night_selection_menu_text = ru.torbevik.R.color.reader_night_selection_menu_text;
    public static final int reader_night_settings_background = ru.torbevik.R.color.reader_night_settings_background;
    /**
     * Night's five text roles, the same five as in every full mode.
     */
    public static final int reader_night_text = ru.torbevik.R.color.reader_night_text;
    public static final int reader_night_text_date = ru.torbevik.R.color.reader_night_text_date;
    public static final int reader_night_text_subtitle = ru.torbevik.R.color.reader_night_text_subtitle;
    public static final int reader_night_text_tab = ru.torbevik.R.color.reader_night_text_tab;
    public static final int reader_night_text_title = ru.torbevik.R.color.reader_night_text_title;
    public static final int reader_night_tint = ru.torbevik.R.color.reader_night_tint;
    public static final int reader_night_tint_active = ru.torbevik.R.color.reader_night_tint_active;
    /**
     * Rest of sepia: ten roles from background to selection_handle, which with the earlier run
     * make 11 + 10 = 21.
     */
    public static final int reader_sepia_background = ru.torbevik.R.color.reader_sepia_background;
    public static final int reader_sepia_divider = ru.torbevik.R.color.reader_sepia_divider;
    public static final int reader_sepia_highlight = ru.torbevik.R.color.reader_sepia_highlight;
    public static final int reader_sepia_highlight_bg = ru.torbevik.R.color.reader_sepia_highlight_bg;
    public static final int reader_sepia_image = ru.torbevik.R.color.reader_sepia_image;
    public static final int reader_sepia_link = ru.torbevik.R.color.reader_sepia_link;
    public static final int reader_sepia_progress_bg = ru.torbevik.R.color.reader_sepia_progress_bg;
    public static final int reader_sepia_progress_fill = ru.torbevik.R.color.reader_sepia_progress_fill;
    public static final int reader_sepia_progress_thumb = ru.torbevik.R.color.reader_sepia_progress_thumb;
    /**
     * A new field needs a colour resource of the same name, because each value is read from
     * R.color and compilation fails without it.
     */
    public static final int reader_sepia_selection_handle = ru.torbevik.R.color.reader_sepia_selection_handle;
}
