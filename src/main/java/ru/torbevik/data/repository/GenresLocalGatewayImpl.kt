package ru.torbevik.data.repository

import ru.torbevik.data.database.catalog.SyncItemDao
import ru.torbevik.domain.mapper.entity.toGenreShort
import ru.torbevik.net.model.GenreShort
import ru.torbevik.repository.GenreShortGateway

class GenresLocalGatewayImpl(private val genresDao: SyncItemDao) : GenreShortGateway {

    /**
     * Returned order follows what getByIds yields.
     */
    override suspend fun getByGenreIds(genreIds: List<Long>): List<GenreShort> {
        return genresDao.getByIds(genreIds)
                .map { genre ->
                    genre.toGenreShort()
                }
    }

}
