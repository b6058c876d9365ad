/*
 * Copies a Mode's name and colours into a new Theme; id, darkChrome and builtin keep their
 * defaults.
 */
@file:JvmName("Mode_extractThemeKt")

package ru.torbevik.feature.reader.epub.legacy.themes

import ru.torbevik.feature.reader.epub.legacy.data.settings.Mode

fun Mode.extractTheme(): Theme = Theme().apply {
    name = this@extractTheme.name
    backgroundColor = this@extractTheme.backgroundColor
    textColor = this@extractTheme.textColor
    linkColor = this@extractTheme.linkColor
    // Selection colours come from the handle colour and from plain textColor.
    selectionBgColor = this@extractTheme.selectionHandleColor
    selectionTextColor = this@extractTheme.textColor
}
