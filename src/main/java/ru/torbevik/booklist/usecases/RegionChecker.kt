/*
 * Reports whether the region from RegionResolver is Russia or Ukraine, resolving the region again
 * on each call.
 */
package ru.torbevik.booklist.usecases

import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Russia
import ru.torbevik.region.model.Ukraine
import ru.torbevik.region.model.oneOf

class RegionChecker(private val getCurrentRegion: RegionResolver) {

    fun isCurrentRegionMatch(): Boolean {
        return getCurrentRegion.resolveRegion().oneOf(Russia, Ukraine)
    }

}
