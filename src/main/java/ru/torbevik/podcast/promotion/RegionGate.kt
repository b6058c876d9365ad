/*
 * Answers whether the current region is Russia or Ukraine, resolving the region again on every
 * call.
 */
package ru.torbevik.podcast.promotion

import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Russia
import ru.torbevik.region.model.Ukraine
import ru.torbevik.region.model.oneOf

internal class RegionGate(
    private val currentRegion: RegionResolver,
) {
    fun isAllowedRegion(): Boolean {
        val region = currentRegion.resolveRegion()

        return region.oneOf(Russia, Ukraine)
    }
}
