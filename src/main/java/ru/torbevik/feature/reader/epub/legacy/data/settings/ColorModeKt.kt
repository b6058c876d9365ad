/*
 * Turns reader colour schemes into Mode values that carry resolved colours. The ColorMode path
 * looks up each string and colour resource through the given Context, so the result depends on
 * that context's resources and theme at call time. The preference path copies colours unchanged,
 * fills the fields it lacks from other fields, and decides isLightAppearance from the background
 * colour. It first forces alpha to opaque, then counts relative luminance above 0.5 as light:
 * white 0xFFFFFFFF (1.0) is light and 0xFF303030 (about 0.03) is dark.
 */
@file:JvmName("ColorModeKt")

package ru.torbevik.feature.reader.epub.legacy.data.settings

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Resolves all 22 colour resources with ContextCompat.getColor and the name with getString, while
 * isLightAppearance passes through unchanged. If a resource ID cannot be found, these lookups
 * throw Resources.NotFoundException rather than return a default.
 */
fun ColorMode.toMode(context: Context) = Mode(
    name = context.getString(name),
    backgroundColor = ContextCompat.getColor(context, backgroundColor),
    settingsBackgroundColor = ContextCompat.getColor(context, settingsBackgroundColor),
    textColor = ContextCompat.getColor(context, textColor),
    linkColor = ContextCompat.getColor(context, linkColor),
    textTitleColor = ContextCompat.getColor(context, textTitleColor),
    textSubtitleColor = ContextCompat.getColor(context, textSubtitleColor),
    textDateColor = ContextCompat.getColor(context, textDateColor),
    textTabColor = ContextCompat.getColor(context, textTabColor),
    highlightTextColor = ContextCompat.getColor(context, highlightTextColor),
    highlightBackgroundColor = ContextCompat.getColor(context, highlightBackgroundColor),
    tintColor = ContextCompat.getColor(context, tintColor),
    tintActiveColor = ContextCompat.getColor(context, tintActiveColor),
    dividerColor = ContextCompat.getColor(context, dividerColor),
    progressBackgroundColor = ContextCompat.getColor(context, progressBackgroundColor),
    progressFillColor = ContextCompat.getColor(context, progressFillColor),
    progressThumbColor = ContextCompat.getColor(context, progressThumbColor),
    selectionHandleColor = ContextCompat.getColor(context, selectionHandleColor),
    selectionMenuBackgroundColor = ContextCompat.getColor(context, selectionMenuBackgroundColor),
    selectionMenuTextColor = ContextCompat.getColor(context, selectionMenuTextColor),
    selectionMenuIconColor = ContextCompat.getColor(context, selectionMenuIconColor),
    imageBackgroundColor = ContextCompat.getColor(context, imageBackgroundColor),
    navigationBarColor = ContextCompat.getColor(context, navigationBarColor),
    isLightAppearance = isLightAppearance
)

/**
 * A mode read from the reader preferences already holds resolved colours; only the type changes.
 */
fun ru.torbevik.webreader.data.settings.Mode.toMode(context: Context) = Mode(
    name = name.orEmpty(),
    backgroundColor = backgroundColor,
    // The preference mode has no colours of its own for settings, the selection menu and images:
    // they take the page background, text and icon tint.
    settingsBackgroundColor = backgroundColor,
    textColor = textColor,
    linkColor = linkColor,
    textTitleColor = textTitleColor,
    textSubtitleColor = textSubtitleColor,
    textDateColor = textDateColor,
    textTabColor = textTabColor,
    highlightTextColor = highlightTextColor,
    highlightBackgroundColor = highlightBackgroundColor,
    tintColor = tintColor,
    tintActiveColor = tintActiveColor,
    dividerColor = dividerColor,
    progressBackgroundColor = progressBackgroundColor,
    progressFillColor = progressFillColor,
    progressThumbColor = progressThumbColor,
    selectionHandleColor = selectionHandleColor,
    selectionMenuBackgroundColor = backgroundColor,
    selectionMenuTextColor = textColor,
    selectionMenuIconColor = tintColor,
    imageBackgroundColor = backgroundColor,
    navigationBarColor = navigationBarColor,
    isLightAppearance = androidx.core.graphics.ColorUtils.calculateLuminance(backgroundColor or 0xff000000.toInt()) > 0.5
)
