/*
 * Only a resolved region of type Estonia counts as special; a region of any other type yields
 * false.
 */
package ru.torbevik.profile.di

import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Estonia

class SpecialRegionChecker(private val getCurrentRegion: RegionResolver) {

    fun isSpecialRegion(): Boolean {
        return when (getCurrentRegion.resolveRegion()) {
            is Estonia -> true
            else -> false
        }
    }
}
