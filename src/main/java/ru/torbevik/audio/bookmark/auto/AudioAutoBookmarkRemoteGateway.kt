/*
 * Fetches and uploads audio auto bookmarks through the network API. Each call is awaited, and the
 * server's response is mapped to AudioAutoBookmarkModel.
 */
package ru.torbevik.audio.bookmark.auto

import ru.torbevik.bookmark.model.AudioAutoBookmarkModel
import ru.torbevik.data.mapper.toRequestBody
import ru.torbevik.forcealign.gateway.TextBookmarkSource
import ru.torbevik.net.MyBookApi
import ru.galtezo.audioplayer.data.model.mappers.AudioBookmarkMappers.toAudioAutoBookmarkModel

class AudioAutoBookmarkRemoteGateway(
    private val api: MyBookApi
) : TextBookmarkSource<AudioAutoBookmarkModel> {

    override suspend fun getBookmark(bookId: Long): AudioAutoBookmarkModel {
        return api.getAudioAutoBookmark(bookId).await().toAudioAutoBookmarkModel()
    }

    /**
     * Returns the model built from the server's reply to the upload, not the bookmark that was
     * passed in.
     */
    override suspend fun convertBookmark(bookmark: AudioAutoBookmarkModel): AudioAutoBookmarkModel {
        return api
            .sendAudioAutoBookmark(bookmark.toRequestBody())
            .await()
            .toAudioAutoBookmarkModel()
    }
}
