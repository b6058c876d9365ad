/*
 * Reports whether gifts are offered by reading the region from the in-memory service info and
 * returning its isGiftsAvailable flag.
 */
package ru.torbevik.feature.settings.domain.interactor

import ru.torbevik.service.memory.InMemoryServiceInfoGateway

class GiftsAvailabilityChecker(private val inMemoryServiceInfoGateway: InMemoryServiceInfoGateway) {

    fun areGiftsAvailable(): Boolean {
        val region = inMemoryServiceInfoGateway.get().region
        return region.isGiftsAvailable
    }
}
