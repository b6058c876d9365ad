/*
 * Converts the counters held in the in-memory service info into BookCounters and passes the locale
 * gateway into that conversion.
 */
package ru.torbevik.service.counter

import ru.torbevik.service.memory.InMemoryServiceInfoGateway
import ru.torbevik.service.memory.LocaleGateway
import ru.torbevik.books.counters.BookCounters
import ru.torbevik.books.counters.toBookCounters

class LocalizedCounters(
    private val localeGateway: LocaleGateway,
    private val inMemoryServiceInfoGateway: InMemoryServiceInfoGateway,
) {

    fun getLocalizedCounters(): BookCounters {
        // Read on every call, because this class keeps no copy of the counters.
        val bookCounters = inMemoryServiceInfoGateway.get().counters
        return bookCounters.toBookCounters(localeGateway)
    }
}
