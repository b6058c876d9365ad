/*
 * Picks the translator with the highest book counter and throws IllegalArgumentException on an
 * empty list.
 */
package ru.torbevik.bookactions

import ru.torbevik.net.model.Translator

class TranslatorWithMostBooksPicker {
    fun pickMostBooks(translators: List<Translator>) =
        translators.maxByOrNull { translator: Translator -> translator.counters.books }
            ?: throw  IllegalArgumentException("Translator list must be not empty.")
}
