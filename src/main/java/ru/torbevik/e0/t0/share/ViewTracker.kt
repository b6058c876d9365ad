package ru.torbevik.e0.t0.share

import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Russia
import ru.torbevik.region.model.Ukraine
import ru.torbevik.feature.region.domain.resolve.model.oneOf

class ViewTracker(
    private val getCurrentRegion: RegionResolver
) {

    /**
     * Available only when the resolved region is Russia or Ukraine.
     */
    fun isAvailable() = oneOf(getCurrentRegion.resolveRegion(), Russia, Ukraine)
}
