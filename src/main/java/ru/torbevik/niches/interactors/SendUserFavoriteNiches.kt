/*
 * Saves favorites by sending only niches whose isFavorite is set, each reduced to its id, so
 * unchecked niches are left out.
 */
package ru.torbevik.niches.interactors

import ru.torbevik.net.MyBookApi
import ru.torbevik.niches.model.Niche
import ru.torbevik.niches.model.toDTO

class SendUserFavoriteNiches(
    private val myBookApi: MyBookApi
) {
    suspend fun execute(niches: List<Niche>) {
        val favoriteNiches = niches
            .filter { it.isFavorite }
            .map { it.toDTO() }

        val response = myBookApi.updateFavoriteNiches(favoriteNiches).await()
        // An unsuccessful response becomes an exception whose cause holds the error body text.
        if (!response.isSuccessful) {
            throw Exception("Can't, send favorite niches", Exception("${response.errorBody()}"))
        }
    }
}
