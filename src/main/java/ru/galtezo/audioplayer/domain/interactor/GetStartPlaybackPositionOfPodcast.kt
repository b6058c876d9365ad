/*
 * Picks the podcast track whose bookmarkId equals the given id and starts it from the bookmark's
 * position or from 0.
 */
package ru.galtezo.audioplayer.domain.interactor

import ru.torbevik.bookmark.model.AudioAutoBookmarkModel
import ru.galtezo.audioplayer.data.model.AudioGroup
import ru.galtezo.audioplayer.data.model.PlaybackPosition

class GetStartPlaybackPositionOfPodcast {

    fun getPlaybackPosition(
        id: Long,
        audioGroup: AudioGroup,
        bookmark: AudioAutoBookmarkModel?
    ): PlaybackPosition {
        // first throws NoSuchElementException when no track in the group has this bookmarkId.
        val track = audioGroup.tracks
            .first { it.bookmarkId == id }
        // The bookmark's position is used only if it points at this same track. A bookmark on
        // another file, or no bookmark, starts at 0.
        val startPosition = if (
            bookmark != null && track.mediaId == bookmark.file.toString()
        ) {
            bookmark.position
        } else {
            0L
        }
        return PlaybackPosition(track.mediaId, startPosition)
    }

}
