/*
 * Lists the four supported locales by language only; each read builds a new list.
 */
package ru.torbevik.locale.model

import java.util.Locale

internal class LocaleCatalog {
    val supportedLocales: List<Locale>
        get() = listOf(
            Locale("ru"),
            Locale("en"),
            Locale("et"),
            Locale("uk")
        )
}
