package ru.torbevik.data.database.dao

import ru.torbevik.data.database.entity.SyncRecordEntity

/**
 * Every method is a suspend function.
 */
interface PageDao {
    suspend fun insert(record: SyncRecordEntity)

    suspend fun isEmpty(): Boolean

    /**
     * Takes a page index and returns that page's records as a list.
     */
    suspend fun loadPages(page: Int): List<SyncRecordEntity>

    suspend fun insertAll(records: List<SyncRecordEntity>)
}
