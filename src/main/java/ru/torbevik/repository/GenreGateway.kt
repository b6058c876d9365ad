/*
 * Declares a suspend contract for full and short genre lists, with refresh, saving, and a
 * separately cached short list.
 */
package ru.torbevik.repository

import ru.torbevik.net.model.Genre
import ru.torbevik.net.model.GenreShort

interface GenreGateway {
    suspend fun getShortGenresList(): List<GenreShort>

    suspend fun getGenres(): List<Genre>

    suspend fun refresh()

    suspend fun saveGenres(genres: List<Genre>)

    suspend fun getCachedShortGenres(): List<GenreShort>
}
