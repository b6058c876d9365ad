/*
 * Copies a Mode's name and colors into a new Theme. Selection text reuses textColor and selection
 * background takes selectionHandleColor, while id, builtin and darkChrome keep their defaults.
 */
package ru.torbevik.webreader.themes

import ru.torbevik.webreader.data.settings.Mode

fun Mode.extractTheme(): Theme {
    val theme = Theme()
    theme.name = name
    theme.backgroundColor = backgroundColor
    theme.textColor = textColor
    theme.linkColor = linkColor
    theme.selectionBgColor = selectionHandleColor
    theme.selectionTextColor = textColor
    return theme
}
