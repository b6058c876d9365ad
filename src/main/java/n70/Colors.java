package n70;


/**
 * Colour ids of the reader colour modes under the short names that ColorMode reads; each field is
 * the reader_<mode>_<role> colour of the mode and role it is used for there (Colors.f is the day
 * background, Colors.q0 the sepia background, ...). The numbers of this build are not known, so
 * each field takes its value from R.
 */
public final class Colors {

    private Colors() {
    }

    public static final int A = ru.torbevik.R.color.reader_app_theme_background;
    public static final int B = ru.torbevik.R.color.reader_app_theme_divider;
    public static final int C = ru.torbevik.R.color.reader_app_theme_highlight;
    public static final int D = ru.torbevik.R.color.reader_app_theme_highlight_bg;
    public static final int E = ru.torbevik.R.color.reader_app_theme_image;
    public static final int F = ru.torbevik.R.color.reader_app_theme_link;
    public static final int G = ru.torbevik.R.color.reader_app_theme_progress_bg;
    public static final int H = ru.torbevik.R.color.reader_app_theme_progress_fill;
    public static final int I = ru.torbevik.R.color.reader_app_theme_progress_thumb;
    public static final int J = ru.torbevik.R.color.reader_app_theme_selection_handle;
    public static final int K = ru.torbevik.R.color.reader_app_theme_selection_menu_background;
    public static final int L = ru.torbevik.R.color.reader_app_theme_selection_menu_icon;
    public static final int M = ru.torbevik.R.color.reader_app_theme_selection_menu_text;
    public static final int N = ru.torbevik.R.color.reader_app_theme_settings_background;
    public static final int O = ru.torbevik.R.color.reader_app_theme_text;
    public static final int P = ru.torbevik.R.color.reader_app_theme_text_date;
    public static final int Q = ru.torbevik.R.color.reader_app_theme_text_subtitle;
    public static final int R = ru.torbevik.R.color.reader_app_theme_text_tab;
    public static final int S = ru.torbevik.R.color.reader_app_theme_text_title;
    public static final int T = ru.torbevik.R.color.reader_app_theme_tint;
    public static final int U = ru.torbevik.R.color.reader_app_theme_tint_active;
    public static final int V = ru.torbevik.R.color.reader_night_background;
    public static final int W = ru.torbevik.R.color.reader_night_divider;
    public static final int X = ru.torbevik.R.color.reader_night_highlight;
    public static final int Y = ru.torbevik.R.color.reader_night_highlight_bg;
    public static final int Z = ru.torbevik.R.color.reader_night_image;
    public static final int b = ru.torbevik.R.color.reader_black_background;
    public static final int c = ru.torbevik.R.color.reader_black_divider;
    public static final int d = ru.torbevik.R.color.reader_black_settings_background;
    public static final int e = ru.torbevik.R.color.reader_black_text;
    public static final int f = ru.torbevik.R.color.reader_day_background;
    public static final int g = ru.torbevik.R.color.reader_day_divider;
    public static final int h = ru.torbevik.R.color.reader_day_highlight;
    public static final int i = ru.torbevik.R.color.reader_day_highlight_bg;
    public static final int j = ru.torbevik.R.color.reader_day_image;
    public static final int k = ru.torbevik.R.color.reader_day_link;
    public static final int l = ru.torbevik.R.color.reader_day_progress_bg;
    public static final int m = ru.torbevik.R.color.reader_day_progress_fill;
    public static final int n = ru.torbevik.R.color.reader_day_progress_thumb;
    public static final int o = ru.torbevik.R.color.reader_day_selection_handle;
    public static final int p = ru.torbevik.R.color.reader_day_selection_menu_background;
    public static final int q = ru.torbevik.R.color.reader_day_selection_menu_icon;
    public static final int r = ru.torbevik.R.color.reader_day_selection_menu_text;
    public static final int s = ru.torbevik.R.color.reader_day_settings_background;
    public static final int t = ru.torbevik.R.color.reader_day_text;
    public static final int u = ru.torbevik.R.color.reader_day_text_date;
    public static final int v = ru.torbevik.R.color.reader_day_text_subtitle;
    public static final int w = ru.torbevik.R.color.reader_day_text_tab;
    public static final int x = ru.torbevik.R.color.reader_day_text_title;
    public static final int y = ru.torbevik.R.color.reader_day_tint;
    public static final int z = ru.torbevik.R.color.reader_day_tint_active;
    public static final int A0 = ru.torbevik.R.color.reader_sepia_selection_menu_background;
    public static final int B0 = ru.torbevik.R.color.reader_sepia_selection_menu_icon;
    public static final int C0 = ru.torbevik.R.color.reader_sepia_selection_menu_text;
    public static final int D0 = ru.torbevik.R.color.reader_sepia_settings_background;
    public static final int E0 = ru.torbevik.R.color.reader_sepia_text;
    public static final int F0 = ru.torbevik.R.color.reader_sepia_text_date;
    public static final int G0 = ru.torbevik.R.color.reader_sepia_text_subtitle;
    public static final int H0 = ru.torbevik.R.color.reader_sepia_text_tab;
    public static final int I0 = ru.torbevik.R.color.reader_sepia_text_title;
    public static final int J0 = ru.torbevik.R.color.reader_sepia_tint;
    public static final int K0 = ru.torbevik.R.color.reader_sepia_tint_active;
    public static final int a0 = ru.torbevik.R.color.reader_night_link;
    public static final int b0 = ru.torbevik.R.color.reader_night_progress_bg;
    public static final int c0 = ru.torbevik.R.color.reader_night_progress_fill;
    public static final int d0 = ru.torbevik.R.color.reader_night_progress_thumb;
    public static final int e0 = ru.torbevik.R.color.reader_night_selection_handle;
    public static final int f0 = ru.torbevik.R.color.reader_night_selection_menu_background;
    public static final int g0 = ru.torbevik.R.color.reader_night_selection_menu_icon;
    public static final int h0 = ru.torbevik.R.color.reader_night_selection_menu_text;
    public static final int i0 = ru.torbevik.R.color.reader_night_settings_background;
    public static final int j0 = ru.torbevik.R.color.reader_night_text;
    public static final int k0 = ru.torbevik.R.color.reader_night_text_date;
    public static final int l0 = ru.torbevik.R.color.reader_night_text_subtitle;
    public static final int m0 = ru.torbevik.R.color.reader_night_text_tab;
    public static final int n0 = ru.torbevik.R.color.reader_night_text_title;
    public static final int o0 = ru.torbevik.R.color.reader_night_tint;
    public static final int p0 = ru.torbevik.R.color.reader_night_tint_active;
    public static final int q0 = ru.torbevik.R.color.reader_sepia_background;
    public static final int r0 = ru.torbevik.R.color.reader_sepia_divider;
    public static final int s0 = ru.torbevik.R.color.reader_sepia_highlight;
    public static final int t0 = ru.torbevik.R.color.reader_sepia_highlight_bg;
    public static final int u0 = ru.torbevik.R.color.reader_sepia_image;
    public static final int v0 = ru.torbevik.R.color.reader_sepia_link;
    public static final int w0 = ru.torbevik.R.color.reader_sepia_progress_bg;
    public static final int x0 = ru.torbevik.R.color.reader_sepia_progress_fill;
    public static final int y0 = ru.torbevik.R.color.reader_sepia_progress_thumb;
    public static final int z0 = ru.torbevik.R.color.reader_sepia_selection_handle;
}
