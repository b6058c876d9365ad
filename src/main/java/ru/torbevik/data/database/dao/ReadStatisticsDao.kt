/*
 * Holds reading statistics entries in batches: hasPending checks whether any exist, loadStatistics
 * reads a limited batch, and delete removes exactly the entries passed in.
 */
package ru.torbevik.data.database.dao

import ru.torbevik.data.database.entity.BookReadStatisticsEntity

interface ReadStatisticsDao {
    suspend fun insert(statistics: BookReadStatisticsEntity)

    suspend fun hasPending(): Boolean

    /**
     * Returns at most limit entries, the oldest first; the result list may be empty.
     */
    suspend fun loadStatistics(limit: Int): List<BookReadStatisticsEntity>

    suspend fun delete(statistics: List<BookReadStatisticsEntity>)
}
