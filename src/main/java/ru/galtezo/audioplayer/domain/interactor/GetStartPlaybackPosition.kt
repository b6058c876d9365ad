/*
 * Picks where playback starts by the group's type. A podcast group goes to the podcast helper with
 * the id, group and bookmark. An audiobook group goes to the audiobook helper with only the
 * bookmark.
 */
package ru.galtezo.audioplayer.domain.interactor

import ru.torbevik.bookmark.model.AudioAutoBookmarkModel
import ru.galtezo.audioplayer.data.model.AudioGroup
import ru.galtezo.audioplayer.data.model.AudioGroupType
import ru.galtezo.audioplayer.data.model.PlaybackPosition

class GetStartPlaybackPosition(
    private val getStartPlaybackPositionOfPodcast: GetStartPlaybackPositionOfPodcast,
    private val getStartPlaybackPositionOfAudiobook: GetStartPlaybackPositionOfAudiobook
) {

    /**
     * Null comes only from the audiobook path when there is no bookmark, since the podcast path
     * always returns a position. The when has no else branch, so any new group type needs its own
     * branch here.
     */
    fun getPlaybackPosition(
        id: Long,
        audioGroup: AudioGroup,
        bookmark: AudioAutoBookmarkModel?
    ): PlaybackPosition? = when (audioGroup.type) {
        AudioGroupType.PODCAST ->
            getStartPlaybackPositionOfPodcast.getPlaybackPosition(id, audioGroup, bookmark)
        AudioGroupType.AUDIOBOOK ->
            getStartPlaybackPositionOfAudiobook.getPlaybackPosition(bookmark)
    }

}
