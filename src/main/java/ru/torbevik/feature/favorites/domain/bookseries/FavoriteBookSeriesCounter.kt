/*
 * Reports the total number of favorite book series by delegating each suspend call straight to the
 * gateway's getTotalCount.
 */
package ru.torbevik.feature.favorites.domain.bookseries

import ru.torbevik.favorites.bookseries.data.FavoriteBookSeriesGatewayImpl

class FavoriteBookSeriesCounter(
    private val favoriteBookSeriesGateway: FavoriteBookSeriesGatewayImpl
) {

    suspend fun count(): Int {
        return favoriteBookSeriesGateway.getTotalCount()
    }

}
