/*
 * Audio bookmarks of a book: a live stream of the whole list, a lookup by group, track and
 * position, and upsert and delete by id.
 */
package ru.torbevik.data.database.dao

import kotlinx.coroutines.flow.Flow
import ru.torbevik.data.database.entity.AudioBookmarkEntity

interface AudioBookmarkDao {
    /**
     * Returns a Flow to collect over time, not a one-shot suspend result.
     */
    fun observeBookmarks(bookId: Long): Flow<List<AudioBookmarkEntity>>

    /**
     * All three keys narrow the lookup; the result may be empty.
     */
    suspend fun findBookmarks(groupId: Long, trackId: Long, position: Long): List<AudioBookmarkEntity>

    suspend fun upsert(bookmark: AudioBookmarkEntity)

    suspend fun delete(id: Long)
}
