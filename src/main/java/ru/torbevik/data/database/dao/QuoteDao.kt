package ru.torbevik.data.database.dao

import ru.torbevik.data.database.entity.BookReadStatisticsEntity

interface QuoteDao {
    suspend fun insert(statistics: BookReadStatisticsEntity)

    suspend fun isEmpty(): Boolean

    /**
     * Takes a page index; the result list may be empty.
     */
    suspend fun loadQuotes(page: Int): List<BookReadStatisticsEntity>

    suspend fun insertAll(statistics: List<BookReadStatisticsEntity>)
}
