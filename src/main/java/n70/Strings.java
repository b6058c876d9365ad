package n70;

/**
 * String ids of the reader colour modes under the short names that ColorMode reads: the name
 * shown for each mode (M app theme, N black, O day, P night, Q sepia).
 */
public final class Strings {

    private Strings() {
    }

    public static final int M = ru.torbevik.R.string.reader_settings_mode_app_theme;
    public static final int N = ru.torbevik.R.string.reader_settings_mode_black;
    public static final int O = ru.torbevik.R.string.reader_settings_mode_day;
    public static final int P = ru.torbevik.R.string.reader_settings_mode_night;
    public static final int Q = ru.torbevik.R.string.reader_settings_mode_sepia;
}
