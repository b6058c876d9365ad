/*
 * Reports the total number of favorite book sets by delegating each suspend call to the sets
 * gateway's getTotalCount.
 */
package ru.torbevik.feature.favorites.domain.booksets

import ru.torbevik.favorites.booksets.data.FavoriteBookSetsGatewayImpl

class FavoriteBookSetsCounter(
    private val favoriteBookSeriesGateway: FavoriteBookSetsGatewayImpl
) {

    suspend fun count(): Int {
        return favoriteBookSeriesGateway.getTotalCount()
    }

}
