/*
 * Holds one reader colour scheme as a flat set of integer colours plus a name and a
 * light-appearance flag; extractTheme copies a few of these into a Theme.
 */
package ru.torbevik.feature.reader.epub.legacy.data.settings

import java.io.Serializable

/**
 * Every property has a default, so a Mode built with no arguments has all colours at 0. Being a
 * data class gives it value equality and copy, and Serializable lets it pass through Java
 * serialization whole.
 */
public data class Mode(
    val name: String = "",
    val backgroundColor: Int = 0,
    val settingsBackgroundColor: Int = 0,
    val textColor: Int = 0,
    val linkColor: Int = 0,
    val textTitleColor: Int = 0,
    val textSubtitleColor: Int = 0,
    val textDateColor: Int = 0,
    val textTabColor: Int = 0,
    val highlightTextColor: Int = 0,
    val highlightBackgroundColor: Int = 0,
    val tintColor: Int = 0,
    val tintActiveColor: Int = 0,
    val dividerColor: Int = 0,
    val selectionHandleColor: Int = 0,
    val selectionMenuBackgroundColor: Int = 0,
    val selectionMenuTextColor: Int = 0,
    val selectionMenuIconColor: Int = 0,
    val progressBackgroundColor: Int = 0,
    val progressFillColor: Int = 0,
    val progressThumbColor: Int = 0,
    val imageBackgroundColor: Int = 0,
    val navigationBarColor: Int = 0,
    val isLightAppearance: Boolean = false,
) : Serializable
