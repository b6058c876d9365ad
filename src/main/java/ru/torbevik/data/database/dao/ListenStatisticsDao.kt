/*
 * Keeps listening records until they are handled: hasPending tells whether any exist,
 * loadStatistics reads a batch, and deleteAll removes only the records it is given.
 */
package ru.torbevik.data.database.dao

import ru.torbevik.data.database.entity.ListenStatisticsEntity

/**
 * Every method is a suspend function.
 */
interface ListenStatisticsDao {
    suspend fun insert(record: ListenStatisticsEntity)

    suspend fun hasPending(): Boolean

    /**
     * Returns at most limit records, the oldest first.
     */
    suspend fun loadStatistics(limit: Int): List<ListenStatisticsEntity>

    suspend fun deleteAll(records: List<ListenStatisticsEntity>)
}
