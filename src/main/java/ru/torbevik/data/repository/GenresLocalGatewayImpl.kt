/*
 * Loads genres by id from the local genre table and converts each one to its short model, keeping
 * the order and count the DAO returns.
 */
package ru.torbevik.data.repository

import ru.torbevik.data.database.catalog.GenreDao
import ru.torbevik.mapper.entity.asGenreShort
import ru.torbevik.net.model.GenreShort
import ru.torbevik.repository.GenreShortGateway

class GenresLocalGatewayImpl(private val genresDao: GenreDao) : GenreShortGateway {

    override suspend fun getShortGenres(genreIds: List<Long>): List<GenreShort> {
        return genresDao.getByIds(genreIds)
                .map { genre ->
                    genre.asGenreShort()
                }
    }

}
