/*
 * Formats a date with its time in the app locale.
 */
package ru.torbevik.credit.domain.interactor

import java.text.SimpleDateFormat
import java.util.Date
import ru.torbevik.interactor.locale.LocaleProvider

class CreditDateFormatter(private val getAppLocale: LocaleProvider) {

    /**
     * @return Date with time string.
     */
    fun format(createdAt: Date): String {
        val pattern = "dd.MM.yyyy (HH:mm)"
        // A new formatter is built on each call, so it picks up the current locale; HH is 24-hour.
        return SimpleDateFormat(pattern, getAppLocale.getLocale()).format(createdAt)
    }
}
