/*
 * Gates availability on the region reported by the injected resolver.
 */
package ru.torbevik.e0.t0.share

import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Russia
import ru.torbevik.region.model.Ukraine
import ru.torbevik.region.model.oneOf

class ViewTracker(
    private val getCurrentRegion: RegionResolver
) {

    /**
     * Resolves the region anew on each call; true only for Russia or Ukraine.
     */
    fun isAvailable() = getCurrentRegion.resolveRegion().oneOf(Russia, Ukraine)
}
