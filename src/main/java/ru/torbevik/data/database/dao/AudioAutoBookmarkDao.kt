/*
 * Stores and reads back the automatic audio bookmark of a book, keyed by book id; each call
 * returns only when done.
 */
package ru.torbevik.data.database.dao

import ru.torbevik.data.database.entity.AudioAutoBookmarkEntity

/**
 * Methods here are plain blocking calls, not suspend functions, unlike most other DAOs.
 */
interface AudioAutoBookmarkDao {
    fun insert(bookmark: AudioAutoBookmarkEntity)

    /**
     * Returns null when no entry matches bookId.
     */
    fun findById(bookId: Long): AudioAutoBookmarkEntity?
}
