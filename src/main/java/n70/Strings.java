/*
 * Copies from R.string the id of each reader colour mode's display name into a field of the same
 * name: five modes, app_theme, black, day, night and sepia, the same five that have colours in
 * Colors.
 */
package n70;

/**
 * String ids of the reader colour modes that ColorMode reads: the name shown for each mode.
 */
public final class Strings {

    private Strings() {
    }

    public static final int reader_settings_mode_app_theme = ru.torbevik.R.string.reader_settings_mode_app_theme;
    public static final int reader_settings_mode_black = ru.torbevik.R.string.reader_settings_mode_black;
    public static final int reader_settings_mode_day = ru.torbevik.R.string.reader_settings_mode_day;
    public static final int reader_settings_mode_night = ru.torbevik.R.string.reader_settings_mode_night;
    public static final int reader_settings_mode_sepia = ru.torbevik.R.string.reader_settings_mode_sepia;
}
