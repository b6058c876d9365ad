/*
 * Exposes the audio counter from the in-memory service info, read again on each property access.
 */
package ru.torbevik.service.counter

import ru.torbevik.service.memory.InMemoryServiceInfoGateway

class AudioCounter(
    private val inMemoryServiceInfoGateway: InMemoryServiceInfoGateway,
) {

    val audioCount: Int
        get() = inMemoryServiceInfoGateway.get().counters.audio
}
