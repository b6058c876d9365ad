/*
 * Copies the counters of the in-memory service info into a BooksCounts snapshot, read anew on
 * every getCounts call. The snapshot does not follow later changes.
 */
package ru.torbevik.feature.catalog.data.counts.provider

import ru.torbevik.net.model.ServiceInfo
import ru.torbevik.service.memory.InMemoryServiceInfoGateway

/**
 * How many books of each kind the catalog offers, read from the service info the app holds in
 * memory; all zero while no service info has been loaded.
 */
class BooksCountProvider(private val serviceInfoGateway: InMemoryServiceInfoGateway) {

    data class BooksCounts(
        val totalBooks: Int,
        val audioBooks: Int,
        val freeBooks: Int,
        val syncedBooks: Int,
        val podcasts: Int
    )

    fun getCounts(): BooksCounts {
        /**
         * A null service info, or null counters, falls back to a default ServiceInfo.Counters, so
         * getCounts never returns null.
         */
        val counters = serviceInfoGateway.getServiceInfo()?.counters ?: ServiceInfo.Counters()
        return BooksCounts(
            totalBooks = counters.total,
            audioBooks = counters.audio,
            freeBooks = counters.free,
            syncedBooks = counters.synced,
            podcasts = counters.podcast
        )
    }
}
