/*
 * Loads every bundled font from the app's assets into a map from Font to Typeface, in enum
 * declaration order, because LinkedHashMap keeps insertion order. A font whose asset fails to load
 * is logged and left out, so getFonts, getFontByName and getTypeface only see fonts that loaded.
 */
package ru.torbevik.webreader.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import ru.torbevik.webreader.data.settings.Font;

import u.a.a.a.logging.AppLogger;

public class Fonts {

    /**
     * The second value is a file name under the assets fonts folder; ROBOTO, for example, resolves
     * to fonts/roboto.ttf.
     */
    enum FontType {
        PT_SANS("PT Sans", "pt_sans.ttf"),
        PT_MONO("PT Mono", "pt_mono.ttf"),
        PT_SERIF("PT Serif", "pt_serif.ttf"),
        ROBOTO("Roboto", "roboto.ttf"),
        LORA_SANS("Lora Sans", "Lora-Regular.ttf"),
        CORMORANT_SC("Cormorant SC", "CormorantSC-Regular.ttf"),
        EB_GARAMOND("EB Garamond", "EBGaramond-Regular.ttf"),
        ROBOTO_LIGHT("Roboto Light", "roboto_light.ttf"),
        FIRA_SANS("Fira Sans", "FiraSans-Regular.ttf"),
        NOTO_SERIF("Noto Serif", "NotoSerif-Regular.ttf");

        private String fontName;
        private String fontPath;

        FontType(String name, String path) {
            fontName = name;
            fontPath = path;
        }
    }

    private final Map<Font, Typeface> map = new LinkedHashMap<>();

    public Fonts(final Context context) {
        for (final FontType fontType : FontType.values()) {
            addFont(context, fontType);
        }
    }

    private void addFont(Context context, FontType fontType) {
        addFont(context, new Font(fontType.fontName, fontType.fontPath));
    }

    private Typeface loadTypeface(Context context, String path) {
        final AssetManager am = context.getAssets();
        return Typeface.createFromAsset(am, "fonts/" + path);
    }

    /**
     * Scans the loaded fonts in order and returns the first one whose name matches exactly, or
     * null if none does.
     */
    public Font getFontByName(final String fontName) {
        return CollectionsKt.firstOrNull(map.keySet(), f -> f.getName().equals(fontName));
    }

    public List<Font> getFonts() {
        return CollectionsKt.toList(map.keySet());
    }

    /**
     * The lookup relies on Font's equals and hashCode; it returns null for a font that did not
     * load.
     */
    public Typeface getTypeface(final Font font) {
        return map.get(font);
    }

    private void addFont(Context context, Font font) {
        final String path = font.getPath();

        try {
            final Typeface typeface = loadTypeface(context, path);
            map.put(font, typeface);
        }
        catch (final Exception ex) {
            AppLogger.logError(String.format("Can't load font [%s] from path [%s]", font.getName(), path), ex);
        }
    }

}
