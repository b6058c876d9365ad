/*
 * Decides whether a playlist needs reloading by comparing its expected size with the cached
 * episode count.
 */
package ru.torbevik.playlist.domain.interactor

import ru.torbevik.data.database.entity.PodcastEpisodeEntity

class PlaybackState {

    fun hasEpisodeCountChanged(
        playlistSize: Int,
        podcastEpisodes: List<PodcastEpisodeEntity>
    ): Boolean {
        return playlistSize != podcastEpisodes.size
    }
}
