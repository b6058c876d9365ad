package ru.torbevik.data.repository

import ru.torbevik.data.database.catalog.CollectionDao
import ru.torbevik.data.database.catalog.SyncItemDao
import ru.torbevik.repository.GenreGateway
import ru.torbevik.domain.mapper.entity.toGenreShortEntity
import ru.torbevik.domain.mapper.entity.toGenreWithChildren
import ru.torbevik.domain.mapper.entity.toNicheEntity
import ru.torbevik.net.model.Genre
import ru.torbevik.net.model.GenreShort

class NichesLocalGatewayImpl(
    private val nicheDao: CollectionDao,
    private val genresDao: SyncItemDao
) : GenreGateway {

    /**
     * Both filtered queries map each niche with its children first, then shorten it with
     * toShortFreeBooks.
     */
    suspend override fun queryGenresWithAudioBooksOnly(): List<GenreShort> =
        nicheDao.getNichesWithAudioBooksOnly().map { it.toGenreWithChildren().toShortFreeBooks() }

    suspend override fun getAllNichesWithGenres(): List<Genre> =
        nicheDao.getAllNiches().map { it.toGenreWithChildren() }

    suspend override fun deleteAllNiches() {
        nicheDao.deleteAll()
        // Both tables are cleared together, so no genre rows stay behind without the niche they
        // were saved under.
        genresDao.deleteAll()
    }

    /**
     * Each niche row is written before its child genres, one niche at a time, and nothing here
     * wraps the writes in a transaction.
     */
    suspend override fun insertNiches(genres: List<Genre>) {
        for (niche in genres) {
            nicheDao.insert(niche.toNicheEntity())
            genresDao.insertAll(niche.genres.map { it.toGenreShortEntity() })
        }
    }

    suspend override fun queryGenresWithFreeBooksOnly(): List<GenreShort> =
        nicheDao.getNichesWithFreeBooksOnly().map { it.toGenreWithChildren().toShortFreeBooks() }
}
