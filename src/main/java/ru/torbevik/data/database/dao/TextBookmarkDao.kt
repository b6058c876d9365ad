/*
 * Automatic text bookmarks by id, with blocking insert, find and delete calls, plus a Flow that
 * emits the entry as it changes.
 */
package ru.torbevik.data.database.dao

import kotlinx.coroutines.flow.Flow
import ru.torbevik.data.database.entity.TextAutoBookmarkEntity

interface TextBookmarkDao {
    fun insert(bookmark: TextAutoBookmarkEntity)

    fun findById(id: Long): TextAutoBookmarkEntity?

    fun delete(id: Long)

    /**
     * Element type is non-null, unlike findById, which returns null for a missing id.
     */
    fun observeById(id: Long): Flow<TextAutoBookmarkEntity>
}
