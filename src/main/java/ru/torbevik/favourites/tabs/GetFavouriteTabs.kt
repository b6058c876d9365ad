/*
 * Picks which favourites tabs to show from the current region.
 */
package ru.torbevik.favourites.tabs

import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Estonia

class GetFavouriteTabs(private val getCurrentRegion: RegionResolver) {

    fun getTabs(): List<FavouriteTab> {
        // In this region only the sets tab is shown
        return if (getCurrentRegion.resolveRegion() == Estonia) {
            listOf(FavouriteTab.SETS)
        } else {
            // SETS comes first in both lists, so it is always page 0.
            listOf(FavouriteTab.SETS, FavouriteTab.AUTHORS, FavouriteTab.SERIES)
        }
    }
}
