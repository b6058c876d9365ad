// Stand-in for net.nightwhistler.htmlspanner.SystemFontResolver (htmlspanner, not served here): only the members this app calls.
package net.nightwhistler.htmlspanner;

import android.graphics.Typeface;

public class SystemFontResolver implements FontResolver {

    private final FontFamily defaultFont = new FontFamily("default", Typeface.DEFAULT);
    private final FontFamily serifFont = new FontFamily("serif", Typeface.SERIF);
    private final FontFamily sansSerifFont = new FontFamily("sans-serif", Typeface.SANS_SERIF);
    private final FontFamily monoSpaceFont = new FontFamily("monospace", Typeface.MONOSPACE);

    @Override
    public FontFamily getDefaultFont() {
        return defaultFont;
    }

    @Override
    public FontFamily getSerifFont() {
        return serifFont;
    }

    @Override
    public FontFamily getSansSerifFont() {
        return sansSerifFont;
    }

    @Override
    public FontFamily getMonoSpaceFont() {
        return monoSpaceFont;
    }

    @Override
    public FontFamily getFont(String name) {
        // A list such as "cursive, serif" is matched whole and falls back to the default; the
        // library tries each listed family in turn.
        if (name == null) {
            return getDefaultFont();
        }
        FontFamily resolved = resolveFont(name);
        return resolved != null ? resolved : getDefaultFont();
    }

    /** Generic CSS family names; anything else is unknown here (null). */
    protected FontFamily resolveFont(String name) {
        String lower = name.trim().toLowerCase();
        if (lower.equals("serif")) return getSerifFont();
        if (lower.equals("sans-serif")) return getSansSerifFont();
        if (lower.equals("monospace")) return getMonoSpaceFont();
        return null;
    }
}
