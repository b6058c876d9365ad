/*
 * Exposes the total counter from the in-memory service info, read again on each property access.
 */
package ru.torbevik.service.counter

import ru.torbevik.service.memory.InMemoryServiceInfoGateway

class TotalCounter(
    private val inMemoryServiceInfoGateway: InMemoryServiceInfoGateway,
) {

    val totalCount: Int
        get() = inMemoryServiceInfoGateway.get().counters.total
}
