/*
 * Builds the reader's four colour schemes from Android resources once, in the constructor, and
 * then only reads them. The constructor walks every Type constant, runs the static builder that
 * constant carries to get a fresh Mode, and addMode stores the result in an insertion-ordered map.
 * The black scheme is derived from the night scheme, and the day and sepia schemes take their
 * navigation bar colour from the current theme when it sets one. getMode and getType translate
 * between keys and schemes, and getModes lists them in order.
 */
package ru.torbevik.webreader.data.config;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import io.reactivex.functions.Function;

import ru.torbevik.R;
import ru.torbevik.webreader.data.settings.Mode;

import app.logging.ErrorReporter;

/**
 * The Context's resources and theme are read only during construction, so a later theme or
 * configuration change does not reach an instance that is already built.
 */
public class Modes {

    /**
     * Insertion order equals enum declaration order (DAY, SEPIA, NIGHT, BLACK) because the
     * constructor iterates Type.values(); a type whose builder failed has no entry.
     */
    private final Map<Type, Mode> map = new LinkedHashMap<>();

    public enum Type {
        DAY(Modes::getDayMode),
        SEPIA(Modes::getSepiaMode),
        NIGHT(Modes::getNightMode),
        BLACK(Modes::getBlackMode);

        /**
         * RxJava's Function.apply is declared to throw Exception, which is why addMode wraps the
         * call.
         */
        private Function<Context, Mode> modeGetter;

        Type(Function<Context, Mode> modeGetter) {
            this.modeGetter = modeGetter;
        }
    }

    public Modes(Context context) {
        for (Type type : Type.values()) {
            addMode(type, context);
        }
    }

    /**
     * Any exception from the builder, such as a missing resource, is reported and swallowed, so
     * one failure does not stop the other schemes. The failed type stays absent, so getMode later
     * throws for it and getModes leaves it out.
     */
    private void addMode(Type type, Context context) {
        try {
            map.put(type, type.modeGetter.apply(context));
        } catch (Exception e) {
            ErrorReporter.report(new Exception("Can't add mode for type " + type.name(), e));
        }
    }

    /**
     * Starts from a full night scheme and overrides only the name, background, text and navigation
     * bar colours; links, tints, progress, selection and every other colour stay as in night mode.
     */
    private static Mode getBlackMode(Context context) {
        Resources r = context.getResources();
        Mode mode = getNightMode(context);
        mode.setName(r.getString(R.string.reader_settings_mode_black));
        mode.setBackgroundColor(r.getColor(R.color.reader_black_background));
        mode.setTextColor(r.getColor(R.color.reader_black_text));
        // Uses the black background directly and never consults the theme attribute.
        mode.setNavigationBarColor(r.getColor(R.color.reader_black_background));
        return mode;
    }

    /**
     * The name string read here also serves as the scheme's identity in Mode.equals, and therefore
     * in getType.
     */
    private static Mode getDayMode(Context context) {
        Resources r = context.getResources();
        Mode mode = new Mode();
        mode.setName(r.getString(R.string.reader_settings_mode_day));
        mode.setBackgroundColor(r.getColor(R.color.reader_day_background));
        mode.setTextColor(r.getColor(R.color.reader_day_text));
        mode.setLinkColor(r.getColor(R.color.reader_day_link));
        mode.setTextTitleColor(r.getColor(R.color.reader_day_text_title));
        mode.setTextSubtitleColor(r.getColor(R.color.reader_day_text_subtitle));
        mode.setTextDateColor(r.getColor(R.color.reader_day_text_date));
        mode.setTextTabColor(r.getColor(R.color.reader_day_text_tab));
        mode.setHighlightTextColor(r.getColor(R.color.reader_day_highlight));
        mode.setHighlightBackgroundColor(r.getColor(R.color.reader_day_highlight_bg));
        mode.setTintColor(r.getColor(R.color.reader_day_tint));
        mode.setTintActiveColor(r.getColor(R.color.reader_day_tint_active));
        mode.setDividerColor(r.getColor(R.color.reader_day_divider));
        mode.setSelectionHandleColor(r.getColor(R.color.reader_day_selection_handle));
        mode.setProgressBackgroundColor(r.getColor(R.color.reader_day_progress_bg));
        mode.setProgressFillColor(r.getColor(R.color.reader_day_progress_fill));
        mode.setProgressThumbColor(r.getColor(R.color.reader_day_progress_thumb));
        mode.setImageBackgroundColor(r.getColor(R.color.reader_day_image));
        mode.setSelectionMenuBackgroundColor(r.getColor(R.color.reader_day_selection_menu_background));
        mode.setSelectionMenuTextColor(r.getColor(R.color.reader_day_selection_menu_text));
        mode.setSelectionMenuIconColor(r.getColor(R.color.reader_day_selection_menu_icon));
        // Must run after the background is set, because that background is the fallback when the
        // theme defines no navigation bar colour.
        mode.setNavigationBarColor(getSystemNavigationColor(context, mode.getBackgroundColor()));
        return mode;
    }

    private static Mode getNightMode(Context context) {
        Resources r = context.getResources();
        Mode mode = new Mode();
        mode.setName(r.getString(R.string.reader_settings_mode_night));
        mode.setBackgroundColor(r.getColor(R.color.reader_night_background));
        mode.setTextColor(r.getColor(R.color.reader_night_text));
        mode.setLinkColor(r.getColor(R.color.reader_night_link));
        mode.setTextTitleColor(r.getColor(R.color.reader_night_text_title));
        mode.setTextSubtitleColor(r.getColor(R.color.reader_night_text_subtitle));
        mode.setTextDateColor(r.getColor(R.color.reader_night_text_date));
        mode.setTextTabColor(r.getColor(R.color.reader_night_text_tab));
        mode.setHighlightTextColor(r.getColor(R.color.reader_night_highlight));
        mode.setHighlightBackgroundColor(r.getColor(R.color.reader_night_highlight_bg));
        mode.setTintColor(r.getColor(R.color.reader_night_tint));
        mode.setTintActiveColor(r.getColor(R.color.reader_night_tint_active));
        mode.setDividerColor(r.getColor(R.color.reader_night_divider));
        mode.setSelectionHandleColor(r.getColor(R.color.reader_night_selection_handle));
        mode.setProgressBackgroundColor(r.getColor(R.color.reader_night_progress_bg));
        mode.setProgressFillColor(r.getColor(R.color.reader_night_progress_fill));
        mode.setProgressThumbColor(r.getColor(R.color.reader_night_progress_thumb));
        mode.setImageBackgroundColor(r.getColor(R.color.reader_night_image));
        mode.setSelectionMenuBackgroundColor(r.getColor(R.color.reader_night_selection_menu_background));
        mode.setSelectionMenuTextColor(r.getColor(R.color.reader_night_selection_menu_text));
        mode.setSelectionMenuIconColor(r.getColor(R.color.reader_night_selection_menu_icon));
        // Unlike day and sepia, night ignores the theme attribute and always uses its own
        // background.
        mode.setNavigationBarColor(r.getColor(R.color.reader_night_background));
        return mode;
    }

    /**
     * Reads the same fields as day mode, from the sepia resources, and uses the same theme-based
     * navigation bar colour.
     */
    private static Mode getSepiaMode(Context context) {
        Resources r = context.getResources();
        Mode mode = new Mode();
        mode.setName(r.getString(R.string.reader_settings_mode_sepia));
        mode.setBackgroundColor(r.getColor(R.color.reader_sepia_background));
        mode.setTextColor(r.getColor(R.color.reader_sepia_text));
        mode.setLinkColor(r.getColor(R.color.reader_sepia_link));
        mode.setTextTitleColor(r.getColor(R.color.reader_sepia_text_title));
        mode.setTextSubtitleColor(r.getColor(R.color.reader_sepia_text_subtitle));
        mode.setTextDateColor(r.getColor(R.color.reader_sepia_text_date));
        mode.setTextTabColor(r.getColor(R.color.reader_sepia_text_tab));
        mode.setHighlightTextColor(r.getColor(R.color.reader_sepia_highlight));
        mode.setHighlightBackgroundColor(r.getColor(R.color.reader_sepia_highlight_bg));
        mode.setTintColor(r.getColor(R.color.reader_sepia_tint));
        mode.setTintActiveColor(r.getColor(R.color.reader_sepia_tint_active));
        mode.setDividerColor(r.getColor(R.color.reader_sepia_divider));
        mode.setSelectionHandleColor(r.getColor(R.color.reader_sepia_selection_handle));
        mode.setProgressBackgroundColor(r.getColor(R.color.reader_sepia_progress_bg));
        mode.setProgressFillColor(r.getColor(R.color.reader_sepia_progress_fill));
        mode.setProgressThumbColor(r.getColor(R.color.reader_sepia_progress_thumb));
        mode.setImageBackgroundColor(r.getColor(R.color.reader_sepia_image));
        mode.setSelectionMenuBackgroundColor(r.getColor(R.color.reader_sepia_selection_menu_background));
        mode.setSelectionMenuTextColor(r.getColor(R.color.reader_sepia_selection_menu_text));
        mode.setSelectionMenuIconColor(r.getColor(R.color.reader_sepia_selection_menu_icon));
        mode.setNavigationBarColor(getSystemNavigationColor(context, mode.getBackgroundColor()));
        return mode;
    }

    /**
     * Returns the theme's android:navigationBarColor, or defaultColor when the theme does not
     * define it; for example, under a theme without that attribute, day mode gets its own day
     * background.
     */
    private static int getSystemNavigationColor(Context context, int defaultColor) {
        // The attribute array has a single element, so the value sits at index 0 of the
        // TypedArray.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.navigationBarColor});
        int result = a.getColor(0, defaultColor);
        // The TypedArray is recycled as soon as the value is read and must not be touched
        // afterwards.
        a.recycle();
        return result;
    }

    /**
     * Throws IllegalArgumentException instead of returning null when this type's builder failed
     * during construction.
     */
    public Mode getMode(Type type) {
        Mode mode = map.get(type);
        if (mode == null) {
            throw new IllegalArgumentException("Can't find mode for type " + type.name());
        }
        return mode;
    }

    /**
     * Returns a new list in map order, DAY, SEPIA, NIGHT, BLACK, without any that failed. Editing
     * the list does not change this object, but the Mode objects in it are the same instances.
     */
    public List<Mode> getModes() {
        return CollectionsKt.toList(map.values());
    }

    /**
     * Linear search in map order using Mode.equals, which compares names only. A Mode with the
     * right name but different colours still resolves, and if two schemes shared a name the
     * earlier type would win.
     */
    public Type getType(Mode incomingMode) {
        Map.Entry<Type, Mode> modeEntry = CollectionsKt.firstOrNull(
                map.entrySet(),
                typeModeEntry -> typeModeEntry.getValue().equals(incomingMode)
        );

        // When no name matches, the message reads the incoming name. A null argument matches
        // nothing and then fails here with NullPointerException.
        if (modeEntry == null) {
            throw new IllegalStateException(
                    "Can't find mode type for incoming mode " + incomingMode.getName()
            );
        }
        return modeEntry.getKey();
    }
}
