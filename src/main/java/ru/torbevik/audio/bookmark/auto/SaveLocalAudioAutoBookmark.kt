/*
 * Stores the current playback position as the book's local auto bookmark, stamped with the device
 * model and the current time.
 */
package ru.torbevik.audio.bookmark.auto

import android.os.Build
import java.util.Date
import ru.torbevik.bookmark.model.AudioAutoBookmarkModel
import ru.galtezo.audioplayer.data.model.mappers.AudioBookmarkMappers.wrapByResourceUri

class SaveLocalAudioAutoBookmark(
    private val audioAutoBookmarksManager: AudioAutoBookmarksManager
) {

    suspend operator fun invoke(bookId: Long, bookmarkId: Long, positionMillis: Long) {
        val currentBookmark = audioAutoBookmarksManager.loadLocalBookmark(bookId)
        // The new bookmark reuses the stored version, or 0 when nothing is stored yet. A stored
        // version 7 is written back as 7.
        val currentBookmarkVersion = currentBookmark?.version ?: 0L
        val uri = wrapByResourceUri(bookId)
        val updateBookmark = AudioAutoBookmarkModel(
            bookId = bookId,
            version = currentBookmarkVersion,
            deviceName = Build.MODEL,
            bookmarkedAt = Date(),
            resourceUri = uri,
            file = bookmarkId,
            position = positionMillis
        )
        audioAutoBookmarksManager.saveLocalBookmark(updateBookmark)
    }
}
