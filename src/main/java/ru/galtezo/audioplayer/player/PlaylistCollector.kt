/*
 * Collector that loads each emitted track list into the session player as its playlist, then
 * prepares it for playback.
 */
package ru.galtezo.audioplayer.player

import com.google.android.exoplayer2.ext.media2.SessionPlayerConnector
import kotlinx.coroutines.flow.FlowCollector
import ru.galtezo.audioplayer.player.playlist.BaseTrack
import ru.galtezo.audioplayer.player.playlist.toMediaItem

internal class PlaylistCollector(
    private val session: SessionPlayerConnector
) : FlowCollector<List<BaseTrack>> {

    override suspend fun emit(value: List<BaseTrack>) {
        val mediaItems = value.map { it.toMediaItem() }
        session.setPlaylist(mediaItems, null)
        // Called after setPlaylist so the player prepares the new items; the result it returns is
        // not awaited.
        session.prepare()
    }
}
