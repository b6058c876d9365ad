/*
 * Defines a serializable set of Android resource references for each reader colour scheme and a
 * fixed catalogue of five presets. Day is built in full. Sepia, Night and AppTheme are copies of
 * Day with every property replaced, and Black is a copy of Night with seven properties replaced.
 * The values stay resource IDs here and become real colours and text only when the companion
 * extension converts them into a Mode using a Context. When Java deserialization restores a value,
 * readResolve maps it back onto the preset it matches.
 */
package ru.torbevik.feature.reader.epub.legacy.data.settings

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import bq.AndroidColors
import java.io.Serializable
import lz.ThemeUtils
import n70.Colors
import n70.Strings

/**
 * Each colour property holds a colour resource ID, not an ARGB value, and name holds a string
 * resource ID. debugName is marked transient, so Java serialization leaves it out, and a restored
 * object gets it back only through readResolve. As a data class, its equality and copy cover all
 * 25 properties, debugName included.
 */
data class ColorMode(
    @Transient val debugName: String,
    @StringRes val name: Int,
    @ColorRes val backgroundColor: Int,
    @ColorRes val settingsBackgroundColor: Int,
    @ColorRes val textColor: Int,
    @ColorRes val linkColor: Int,
    @ColorRes val textTitleColor: Int,
    @ColorRes val textSubtitleColor: Int,
    @ColorRes val textDateColor: Int,
    @ColorRes val textTabColor: Int,
    @ColorRes val highlightTextColor: Int,
    @ColorRes val highlightBackgroundColor: Int,
    @ColorRes val tintColor: Int,
    @ColorRes val tintActiveColor: Int,
    @ColorRes val dividerColor: Int,
    @ColorRes val selectionHandleColor: Int,
    @ColorRes val selectionMenuBackgroundColor: Int,
    @ColorRes val selectionMenuTextColor: Int,
    @ColorRes val selectionMenuIconColor: Int,
    @ColorRes val progressBackgroundColor: Int,
    @ColorRes val progressFillColor: Int,
    @ColorRes val progressThumbColor: Int,
    @ColorRes val imageBackgroundColor: Int,
    @ColorRes val navigationBarColor: Int,
    val isLightAppearance: Boolean
) : Serializable {

    /**
     * Presets are built once, when the companion is first initialised, and are shared instances.
     * Declaration order matters: Sepia, Night and AppTheme read Day, and Black reads Night, so
     * each source must already be initialised.
     */
    companion object {

        /**
         * Day is the base that later presets copy. Its text colour is chosen by the dynamic-colour
         * check once, at companion initialisation, not each time the mode is used.
         */
        val Day = ColorMode(
            debugName = "Day",
            name = Strings.reader_settings_mode_day,
            backgroundColor = Colors.reader_day_background,
            settingsBackgroundColor = Colors.reader_day_settings_background,
            textColor = if (ThemeUtils.isDynamicColorAvailable()) {
                // When dynamic colour is available, body text takes system_neutral1_900 from
                // AndroidColors instead of the reader's own day text colour.
                AndroidColors.system_neutral1_900
            } else {
                Colors.reader_day_text
            },
            linkColor = Colors.reader_day_link,
            textTitleColor = Colors.reader_day_text_title,
            textSubtitleColor = Colors.reader_day_text_subtitle,
            textDateColor = Colors.reader_day_text_date,
            textTabColor = Colors.reader_day_text_tab,
            highlightTextColor = Colors.reader_day_highlight,
            highlightBackgroundColor = Colors.reader_day_highlight_bg,
            tintColor = Colors.reader_day_tint,
            tintActiveColor = Colors.reader_day_tint_active,
            dividerColor = Colors.reader_day_divider,
            progressBackgroundColor = Colors.reader_day_progress_bg,
            progressFillColor = Colors.reader_day_progress_fill,
            progressThumbColor = Colors.reader_day_progress_thumb,
            selectionHandleColor = Colors.reader_day_selection_handle,
            selectionMenuBackgroundColor = Colors.reader_day_selection_menu_background,
            selectionMenuTextColor = Colors.reader_day_selection_menu_text,
            selectionMenuIconColor = Colors.reader_day_selection_menu_icon,
            imageBackgroundColor = Colors.reader_day_image,
            navigationBarColor = Colors.reader_day_settings_background,
            isLightAppearance = true
        )

        /**
         * Every property is overridden here, including Day's dynamic-colour text choice, so
         * nothing from Day carries over. The copy call only avoids restating the constructor.
         */
        val Sepia = Day.copy(
            debugName = "Sepia",
            name = Strings.reader_settings_mode_sepia,
            backgroundColor = Colors.reader_sepia_background,
            settingsBackgroundColor = Colors.reader_sepia_settings_background,
            textColor = Colors.reader_sepia_text,
            linkColor = Colors.reader_sepia_link,
            textTitleColor = Colors.reader_sepia_text_title,
            textSubtitleColor = Colors.reader_sepia_text_subtitle,
            textDateColor = Colors.reader_sepia_text_date,
            textTabColor = Colors.reader_sepia_text_tab,
            highlightTextColor = Colors.reader_sepia_highlight,
            highlightBackgroundColor = Colors.reader_sepia_highlight_bg,
            selectionHandleColor = Colors.reader_sepia_selection_handle,
            tintColor = Colors.reader_sepia_tint,
            tintActiveColor = Colors.reader_sepia_tint_active,
            dividerColor = Colors.reader_sepia_divider,
            progressBackgroundColor = Colors.reader_sepia_progress_bg,
            progressFillColor = Colors.reader_sepia_progress_fill,
            progressThumbColor = Colors.reader_sepia_progress_thumb,
            selectionMenuBackgroundColor = Colors.reader_sepia_selection_menu_background,
            selectionMenuTextColor = Colors.reader_sepia_selection_menu_text,
            selectionMenuIconColor = Colors.reader_sepia_selection_menu_icon,
            imageBackgroundColor = Colors.reader_sepia_image,
            navigationBarColor = Colors.reader_sepia_settings_background,
            isLightAppearance = true
        )

        /**
         * Like Sepia, this replaces all of Day's properties. Setting isLightAppearance to false
         * marks it as a dark scheme, which Black inherits.
         */
        val Night = Day.copy(
            debugName = "Night",
            name = Strings.reader_settings_mode_night,
            backgroundColor = Colors.reader_night_background,
            settingsBackgroundColor = Colors.reader_night_settings_background,
            textColor = Colors.reader_night_text,
            linkColor = Colors.reader_night_link,
            textTitleColor = Colors.reader_night_text_title,
            textSubtitleColor = Colors.reader_night_text_subtitle,
            textDateColor = Colors.reader_night_text_date,
            textTabColor = Colors.reader_night_text_tab,
            highlightTextColor = Colors.reader_night_highlight,
            highlightBackgroundColor = Colors.reader_night_highlight_bg,
            selectionHandleColor = Colors.reader_night_selection_handle,
            tintColor = Colors.reader_night_tint,
            tintActiveColor = Colors.reader_night_tint_active,
            dividerColor = Colors.reader_night_divider,
            progressBackgroundColor = Colors.reader_night_progress_bg,
            progressFillColor = Colors.reader_night_progress_fill,
            progressThumbColor = Colors.reader_night_progress_thumb,
            selectionMenuBackgroundColor = Colors.reader_night_selection_menu_background,
            selectionMenuTextColor = Colors.reader_night_selection_menu_text,
            selectionMenuIconColor = Colors.reader_night_selection_menu_icon,
            imageBackgroundColor = Colors.reader_night_image,
            navigationBarColor = Colors.reader_night_settings_background,
            isLightAppearance = false
        )

        /**
         * Black changes only the name, background, settings background, divider, navigation bar
         * and text. Links, highlights, tints, progress, selection and image colours, and
         * isLightAppearance set to false, all come from Night.
         */
        val Black = Night.copy(
            debugName = "Black",
            name = Strings.reader_settings_mode_black,
            backgroundColor = Colors.reader_black_background,
            settingsBackgroundColor = Colors.reader_black_settings_background,
            dividerColor = Colors.reader_black_divider,
            navigationBarColor = Colors.reader_black_settings_background,
            textColor = Colors.reader_black_text
        )

        /**
         * This also overrides every property of Day, so its colours come only from the
         * reader_app_theme resources.
         */
        val AppTheme = Day.copy(
            debugName = "AppTheme",
            name = Strings.reader_settings_mode_app_theme,
            backgroundColor = Colors.reader_app_theme_background,
            settingsBackgroundColor = Colors.reader_app_theme_settings_background,
            textColor = Colors.reader_app_theme_text,
            linkColor = Colors.reader_app_theme_link,
            textTitleColor = Colors.reader_app_theme_text_title,
            textSubtitleColor = Colors.reader_app_theme_text_subtitle,
            textDateColor = Colors.reader_app_theme_text_date,
            textTabColor = Colors.reader_app_theme_text_tab,
            highlightTextColor = Colors.reader_app_theme_highlight,
            highlightBackgroundColor = Colors.reader_app_theme_highlight_bg,
            selectionHandleColor = Colors.reader_app_theme_selection_handle,
            tintColor = Colors.reader_app_theme_tint,
            tintActiveColor = Colors.reader_app_theme_tint_active,
            dividerColor = Colors.reader_app_theme_divider,
            progressBackgroundColor = Colors.reader_app_theme_progress_bg,
            progressFillColor = Colors.reader_app_theme_progress_fill,
            progressThumbColor = Colors.reader_app_theme_progress_thumb,
            selectionMenuBackgroundColor = Colors.reader_app_theme_selection_menu_background,
            selectionMenuTextColor = Colors.reader_app_theme_selection_menu_text,
            selectionMenuIconColor = Colors.reader_app_theme_selection_menu_icon,
            imageBackgroundColor = Colors.reader_app_theme_image,
            navigationBarColor = Colors.reader_app_theme_settings_background,
            isLightAppearance = true
        )

        /**
         * This is the lookup table for readResolve. List order decides which preset wins if two of
         * them ever compare equal apart from debugName.
         */
        private val All = listOf(
            Day,
            Sepia,
            Night,
            Black,
            AppTheme
        )
    }

    /**
     * Java serialization calls this after reading an object and uses the result in its place. For
     * each preset, the restored value is copied with that preset's debugName and compared by
     * data-class equality, so the match rests on the other 24 properties; the first match returns
     * the shared preset itself. For example, a restored Night whose debugName came back unset
     * equals Night once given that name, so it resolves to Night. With no match, such as a Day
     * stored when the dynamic-colour check chose the other text colour, a copy with an empty
     * debugName is returned, so the property is no longer left unset.
     */
    private fun readResolve(): Any =
        All.firstOrNull { it == copy(debugName = it.debugName) } ?: copy(debugName = "")
}
