/*
 * Contract for driving an audio player. Commands cover playback, seeking, speed, track jumps, the
 * playlist and sleep timers. Flows publish the position, duration, speed, playing state, playlist,
 * current track and time remaining until the timer ends. currentTrack returns a single value,
 * while currentTrackFlow reports changes.
 */
package ru.galtezo.audioplayer.player

import kotlinx.coroutines.flow.Flow
import ru.galtezo.audioplayer.player.playlist.BaseTrack
import ru.galtezo.audioplayer.player.speed.PlaybackSpeed

interface PlayerControls {
    fun play()
    fun pause()
    fun release()
    fun seekTo(position: Long)
    fun setPlaybackSpeed(playbackSpeed: PlaybackSpeed)
    fun jumpTo(desiredMediaId: String, seekPosition: Long)
    fun skipToNext()
    fun skipToPrevious()
    fun setSleepTimer(duration: Long)
    fun setTimerUntilChapterEnd()
    fun cancelTimer()
    fun clearPlaylist()
    fun setPlaylist(tracks: List<BaseTrack>)
    fun currentTrack(): BaseTrack?

    fun positionFlow(): Flow<Long>
    fun durationFlow(): Flow<Long>
    fun speedFlow(): Flow<Float>
    fun playingState(): Flow<Boolean>
    fun playlistFlow(): Flow<List<BaseTrack>>
    fun currentTrackFlow(): Flow<BaseTrack?>
    fun watchRemainingTimeUntilTimerEnd(): Flow<Long?>
}
