/*
 * Holds the current tracks and publishes them through a shared flow that replays one value, so a
 * new collector receives the latest published list.
 */
package ru.galtezo.audioplayer.player.playlist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class Playlist {

    private val tracks = mutableListOf<BaseTrack>()
    private val tracksChannel = MutableSharedFlow<List<BaseTrack>>(replay = 1)

    /**
     * first throws NoSuchElementException when no track has this media id.
     */
    fun findTrackByMediaId(mediaId: String): BaseTrack = tracks.first { it.mediaId == mediaId }

    fun getTracks(): List<BaseTrack> = tracks.toList()

    fun setTracks(tracks: List<BaseTrack>) {
        this.tracks.clear()
        this.tracks.addAll(tracks)
        // An empty list is never emitted, so collectors keep the last non-empty list.
        if(this.tracks.isNotEmpty()) {
            // Sends a copy, so later setTracks calls do not change what
            // collectors see.
            tracksChannel.tryEmit(this.tracks.toList())
        }
    }

    fun getTracksFlow(): Flow<List<BaseTrack>> = tracksChannel
}
