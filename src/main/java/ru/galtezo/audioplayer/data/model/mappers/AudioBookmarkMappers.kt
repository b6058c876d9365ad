/*
 * Converts audio auto-bookmarks between the database entity, the app model and the network
 * response. The entity and response hold position in seconds, while the model holds it in
 * milliseconds. When converting from the entity or from the model, the resource URI is rebuilt
 * from the book id.
 */
package ru.galtezo.audioplayer.data.model.mappers

import android.os.Build
import ru.torbevik.bookmark.model.AudioAutoBookmarkModel
import ru.torbevik.data.database.entity.AudioAutoBookmarkEntity
import ru.torbevik.net.model.bookmarks.response.AudioAutoBookmarkResponse
import java.util.concurrent.TimeUnit

object AudioBookmarkMappers {

    /**
     * A null entity yields null; a position of 90 seconds becomes 90000 in the model.
     */
    fun mapBOToDTO(bookmark: AudioAutoBookmarkEntity?): AudioAutoBookmarkModel? {
        return bookmark?.let {
            AudioAutoBookmarkModel(
                it.bookId,
                it.serverBookmarkedAt,
                it.version,
                it.deviceName,
                it.serverTimeNow,
                it.bookmarkedAt,
                wrapByResourceUri(it.bookId),
                TimeUnit.SECONDS.toMillis(it.position),
                it.fileId
            )
        }
    }

    /**
     * Conversion back truncates, so 1999 ms becomes 1 second; a null version becomes 0 and a null
     * device name becomes Build.MODEL.
     */
    fun mapDTOToBO(dtoBookmark: AudioAutoBookmarkModel): AudioAutoBookmarkEntity {
        return AudioAutoBookmarkEntity(
            dtoBookmark.bookId,
            wrapByResourceUri(dtoBookmark.bookId),
            TimeUnit.MILLISECONDS.toSeconds(dtoBookmark.position),
            dtoBookmark.file,
            dtoBookmark.version ?: 0L,
            dtoBookmark.deviceName ?: Build.MODEL,
            dtoBookmark.serverBookmarkedAt,
            dtoBookmark.serverTimeNow,
            dtoBookmark.bookmarkedAt
        )
    }

    /**
     * Resource path keyed by book id; for example, 42 gives /api/audio-auto-bookmarks/42/.
     */
    fun wrapByResourceUri(bookId: Long) = "/api/audio-auto-bookmarks/$bookId/"

    /**
     * Unlike the entity mappers, this keeps the response's own resourceUri instead of rebuilding
     * it.
     */
    fun AudioAutoBookmarkResponse.toAudioAutoBookmarkModel(): AudioAutoBookmarkModel {
        return AudioAutoBookmarkModel(
            position = TimeUnit.SECONDS.toMillis(positionInSeconds),
            file = file,
            resourceUri = resourceUri,
            bookId = bookId,
            serverBookmarkedAt = serverBookmarkedAt,
            version = version,
            deviceName = deviceName,
            bookmarkedAt = bookmarkedAt,
            serverTimeNow = serverTimeNow
        )
    }

}
