/*
 * Reports whether the resolved region is Estonia, giving false instead of passing on any exception
 * from resolving.
 */
package ru.torbevik.region.resolve

import ru.torbevik.region.model.Estonia

class RegionChecker(
    private val getCurrentRegion: RegionResolver
) {

    fun isEstonia(): Boolean {
        return kotlin.runCatching { getCurrentRegion.resolveRegion() == Estonia }.getOrDefault(false)
    }
}
