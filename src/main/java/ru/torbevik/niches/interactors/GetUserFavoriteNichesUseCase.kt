/*
 * Fetches the user's favorite niches and returns only the niche id from each FavoriteNicheDTO;
 * call failures reach the caller.
 */
package ru.torbevik.niches.interactors

import ru.torbevik.data.remote.model.request.FavoriteNicheDTO
import ru.torbevik.net.MyBookApi

class GetUserFavoriteNichesUseCase(
    private val myBookApi: MyBookApi
) {
    suspend fun execute(): List<Long> {
        val favoriteNiches = myBookApi.getFavoriteNiches().await()

        return favoriteNiches.objects.map(FavoriteNicheDTO::niche)
    }
}
