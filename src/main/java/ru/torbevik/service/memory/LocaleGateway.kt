/*
 * Supplies the current Locale and a language tag string.
 */
package ru.torbevik.service.memory

import java.util.Locale

interface LocaleGateway {
    val locale: Locale

    val languageTag: String
}
