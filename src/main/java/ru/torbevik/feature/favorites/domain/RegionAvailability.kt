/*
 * Decides whether the favorites feature is offered by asking the injected RegionResolver for the
 * current region on every isAvailable call, without caching.
 */
package ru.torbevik.feature.favorites.domain

import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Russia
import ru.torbevik.region.model.Ukraine
import ru.torbevik.region.model.oneOf

class RegionAvailability(
    private val getCurrentRegion: RegionResolver
) {

    /**
     * Доступно, если текущий регион — Россия или Украина.
     */
    fun isAvailable(): Boolean {
        return getCurrentRegion.resolveRegion().oneOf(Russia, Ukraine)
    }

}
