/*
 * Treats the region as restricted exactly when the resolver returns an Estonia instance or a
 * subtype of it.
 */
package ru.torbevik.region

import ru.torbevik.region.model.Estonia
import ru.torbevik.region.resolve.RegionResolver

class RegionChecker(private val getCurrentRegion: RegionResolver) {

    fun isRestrictedRegion() = (getCurrentRegion.resolveRegion() is Estonia)
}
