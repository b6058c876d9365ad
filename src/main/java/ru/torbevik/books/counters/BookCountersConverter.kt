/*
 * Converts the service's numeric counters into a BookCounters of display strings, formatting each
 * count with a number formatter for the locale the gateway reports and then passing the result
 * through replaceSpacesWithNbsp.
 */
package ru.torbevik.books.counters

import java.text.NumberFormat
import ru.torbevik.service.memory.LocaleGateway
import ru.torbevik.net.model.ServiceInfo
import ru.torbevik.text.replaceSpacesWithNbsp

fun ServiceInfo.Counters.toBookCounters(localeGateway: LocaleGateway): BookCounters {
    // One formatter is built per call and shared by all seven counts, so they all use the same
    // grouping.
    val formatter = NumberFormat.getNumberInstance(localeGateway.locale)

    fun formatCount(count: Int) = formatter.format(count).replaceSpacesWithNbsp()

    return BookCounters(
        audioBooks = formatCount(audio),
        standardFreeBooks = formatCount(standardFree),
        freeBooks = formatCount(free),
        standardBooks = formatCount(standard),
        proBooks = formatCount(onlyPro),
        totalBooks = formatCount(total),
        syncedBooks = formatCount(synced)
    )
}
