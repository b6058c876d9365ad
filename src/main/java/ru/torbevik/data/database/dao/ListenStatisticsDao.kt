package ru.torbevik.data.database.dao

import ru.torbevik.data.database.entity.SyncRecordEntity

/**
 * Every method is a suspend function.
 */
interface ListenStatisticsDao {
    suspend fun insert(record: SyncRecordEntity)

    suspend fun hasPending(): Boolean

    /**
     * Returns at most limit records, the oldest first.
     */
    suspend fun loadStatistics(limit: Int): List<SyncRecordEntity>

    suspend fun deleteAll(records: List<SyncRecordEntity>)
}
