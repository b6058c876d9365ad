/*
 * Reports the total number of favorite authors by delegating each suspend call straight to the
 * gateway's getTotalCount.
 */
package ru.torbevik.feature.favorites.domain.authors

import ru.torbevik.favorites.authors.data.FavoriteAuthorsGatewayImpl

class FavoriteAuthorsCounter(
    private val favoriteAuthorsGateway: FavoriteAuthorsGatewayImpl
) {

    suspend fun count(): Int {
        return favoriteAuthorsGateway.getTotalCount()
    }

}
