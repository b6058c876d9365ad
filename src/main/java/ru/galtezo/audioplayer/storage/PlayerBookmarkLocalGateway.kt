/*
 * Wraps AudioBookmarkDao for player bookmarks keyed by a group id. It deletes by bookmark id,
 * observes a group as a Flow, queries a group within a start/end range and adds new bookmarks.
 */
package ru.galtezo.audioplayer.storage

import java.util.Date
import kotlinx.coroutines.flow.Flow
import ru.torbevik.data.database.dao.AudioBookmarkDao
import ru.torbevik.data.database.entity.AudioBookmarkEntity

class PlayerBookmarkLocalGateway(
    private val audioBookmarkDao: AudioBookmarkDao
) {

    suspend fun deleteBookmark(bookmarkId: Long) {
        audioBookmarkDao.delete(bookmarkId)
    }

    fun getBookmarksFlow(groupId: Long): Flow<List<AudioBookmarkEntity>> {
        return audioBookmarkDao.observeBookmarks(groupId)
    }

    suspend fun getBookmarksInRange(
        groupId: Long,
        startAt: Long,
        endAt: Long
    ): List<AudioBookmarkEntity> {
        return audioBookmarkDao.findBookmarks(groupId, startAt, endAt)
    }

    suspend fun addBookmark(
        groupId: Long,
        trackId: Long,
        trackTitle: String,
        position: Long
    ) {
        // createdAt is the current wall-clock time in epoch milliseconds, the value
        // GetAllBookmarksOfBook later wraps back into a Date.
        val bookmark = AudioBookmarkEntity(
            id = 0,
            groupId = groupId,
            trackId = trackId,
            trackTitle = trackTitle,
            position = position,
            createdAt = Date().time
        )
        audioBookmarkDao.upsert(bookmark)
    }
}
