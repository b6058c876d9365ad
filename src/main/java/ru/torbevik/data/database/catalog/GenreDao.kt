/*
 * Declares suspending genre storage calls: batch lookup by ids, clearing all stored genres, and
 * bulk insert.
 */
package ru.torbevik.data.database.catalog

import ru.torbevik.data.database.entity.niche.GenreEntity

interface GenreDao {
    suspend fun getByIds(ids: List<Long>): List<GenreEntity>

    suspend fun deleteAll()

    suspend fun insertAll(genres: List<GenreEntity>)
}
