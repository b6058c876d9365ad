/*
 * Serves niche and genre data from the local database and maps stored rows into network-model
 * genres. The two short-list reads differ only in the niche query they use: one has audio counters
 * and the other has free counters. refresh empties both tables, and saveGenres fills them again.
 */
package ru.torbevik.data.repository

import ru.torbevik.data.database.catalog.NicheDao
import ru.torbevik.data.database.catalog.GenreDao
import ru.torbevik.repository.GenreGateway
import ru.torbevik.mapper.entity.asGenre
import ru.torbevik.mapper.entity.asGenreEntity
import ru.torbevik.mapper.entity.asNicheEntity
import ru.torbevik.mapper.entity.toShortFreeBooks
import ru.torbevik.net.model.Genre
import ru.torbevik.net.model.GenreShort

class NichesLocalGatewayImpl(
    private val nicheDao: NicheDao,
    private val genresDao: GenreDao
) : GenreGateway {

    suspend override fun getShortGenresList(): List<GenreShort> =
        nicheDao.getWithAudioCounters().map { it.asGenre().toShortFreeBooks() }

    suspend override fun getGenres(): List<Genre> =
        nicheDao.getAllWithGenres().map { it.asGenre() }

    /**
     * Only deletes rows from both tables and loads nothing back, so reads return empty lists until
     * saveGenres runs.
     */
    suspend override fun refresh() {
        nicheDao.deleteAll()
        genresDao.deleteAll()
    }

    suspend override fun saveGenres(genres: List<Genre>) {
        // Each niche row is inserted before the genre rows it contains.
        for (niche in genres) {
            nicheDao.insert(niche.asNicheEntity())
            genresDao.insertAll(niche.genres.map { it.asGenreEntity() })
        }
    }

    suspend override fun getCachedShortGenres(): List<GenreShort> =
        nicheDao.getWithFreeCounters().map { it.asGenre().toShortFreeBooks() }
}
