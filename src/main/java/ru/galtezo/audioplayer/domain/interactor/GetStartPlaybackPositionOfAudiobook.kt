/*
 * Turns an optional bookmark into a start position on the bookmark's file and position, and gives
 * null when there is no bookmark.
 */
package ru.galtezo.audioplayer.domain.interactor

import ru.torbevik.bookmark.model.AudioAutoBookmarkModel
import ru.galtezo.audioplayer.data.model.PlaybackPosition

class GetStartPlaybackPositionOfAudiobook {

    fun getPlaybackPosition(
        bookmark: AudioAutoBookmarkModel?
    ): PlaybackPosition? = bookmark?.let {
        PlaybackPosition(
            mediaId = it.file.toString(),
            positionMs = it.position
        )
    }

}
