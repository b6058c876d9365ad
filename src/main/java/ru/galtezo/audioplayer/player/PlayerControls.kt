package ru.galtezo.audioplayer.player

import kotlinx.coroutines.flow.Flow
import ru.galtezo.audioplayer.player.playlist.BaseTrack
import ru.galtezo.audioplayer.player.speed.PlaybackSpeed

interface PlayerControls {
    fun play()
    fun pause()
    fun stop()
    fun release()
    fun seekTo(position: Long)
    fun setPlaybackMode(mode: PlaybackSpeed)
    fun playFrom(id: String, position: Long)
    fun skipToNext()
    fun skipToPrevious()
    fun setSleepTimer(timeout: Long)
    fun clearPlaylist()
    fun setPlaylist(tracks: List<BaseTrack>)
    fun prepare()
    /**
     * Returns the current track, or null when there is none.
     */
    operator fun invoke(): BaseTrack?

    fun positionFlow(): Flow<Long>
    fun bufferedPositionFlow(): Flow<Long>
    fun durationFlow(): Flow<Long>
    fun speedFlow(): Flow<Float>
    fun playingState(): Flow<Boolean>
    fun playlistFlow(): Flow<List<BaseTrack>>
    fun currentTrackFlow(): Flow<BaseTrack?>
}
