/*
 * Declares a suspend lookup that returns short genre entries for a list of genre ids.
 */
package ru.torbevik.repository

import ru.torbevik.net.model.GenreShort

interface GenreShortGateway {

    suspend fun getShortGenres(genreIds: List<Long>): List<GenreShort>
}
