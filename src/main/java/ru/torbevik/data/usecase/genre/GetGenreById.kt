/*
 * Loads a genre by id from the API, logging any failure with the id and returning null instead of
 * throwing.
 */
package ru.torbevik.data.usecase.genre

import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Genre
import timber.log.Timber

class GetGenreById(
    private val myBookApi: MyBookApi
) {

    suspend operator fun invoke(genreId: Long): Genre? =
        try {
            myBookApi.getGenre(genreId).await()
        } catch (e: Throwable) {
            Timber.e(Exception("Failed to load genre $genreId", e))
            null
        }

}
