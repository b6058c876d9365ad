/*
 * Builds the niche list for the user by fetching the favorite niche ids first, then the niches
 * from getFavoriteGenreNiches, and marking each niche favorite when its id is among those ids.
 */
package ru.torbevik.niches.interactors

import ru.torbevik.net.MyBookApi
import ru.torbevik.niches.model.Niche
import ru.torbevik.niches.model.toDomain
import timber.log.Timber

class GetNichesUseCase(
    private val getUserFavoriteNichesUseCase: GetUserFavoriteNichesUseCase,
    private val myBookApi: MyBookApi
) {
    suspend fun execute(): List<Niche> {
        // Without the user's favorites every niche is shown as not favorite
        val favoriteNiches = try {
            getUserFavoriteNichesUseCase.execute()
        } catch (e: Exception) {
            Timber.e(Exception("Can't get favorite niches", e))
            emptyList()
        }
        // A failure here is not caught, so it reaches the caller.
        val nichesResponse = myBookApi.getFavoriteGenreNiches().await()
        return nichesResponse.objects.map { it.toDomain(favoriteNiches.contains(it.id)) }
    }
}
