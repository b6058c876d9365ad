/*
 * Formats counts as numbers grouped by the app's locale for display.
 */
package ru.torbevik.podcast.promotion

import java.text.NumberFormat
import ru.torbevik.interactor.locale.LocaleProvider
import ru.torbevik.text.replaceSpacesWithNbsp

/**
 * Format an integer value for good looking.
 */
internal class CounterFormatter(
    private val getAppLocale: LocaleProvider,
) {

    /**
     * The locale is looked up on every call rather than stored, so a changed app locale applies to
     * the next format.
     */
    fun formatCounter(counter: Int): String {
        return NumberFormat.getNumberInstance(getAppLocale.getLocale()).format(counter).replaceSpacesWithNbsp()
    }

}
