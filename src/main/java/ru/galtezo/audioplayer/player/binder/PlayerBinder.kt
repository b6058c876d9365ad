/*
 * Forwards a bound client's reads and commands straight to PlayerService and keeps no state of its
 * own besides the registered callback. Every property is a getter, so each read asks the service
 * again instead of keeping a flow. Each control call reaches the service on the caller's thread,
 * because the binder adds no dispatching of its own.
 */
package ru.galtezo.audioplayer.player.binder

import android.os.Binder
import kotlinx.coroutines.flow.Flow
import ru.galtezo.audioplayer.player.PlayerService
import ru.galtezo.audioplayer.player.playlist.BaseTrack
import ru.galtezo.audioplayer.player.speed.PlaybackSpeed

/**
 * What a client bound to [PlayerService] gets: the player's state as flows and its controls.
 * The service runs in the client's process, so the binder holds the service itself.
 */
class PlayerBinder(private val service: PlayerService) : Binder() {

    /**
     * Told about the service's events; every member has a default, so a client overrides only
     * what it needs.
     */
    interface Callback

    private var callback: Callback? = null

    /**
     * The length of the current track as the service reports it.
     */
    val durationFlow: Flow<Long>
        get() = service.durationFlow()

    /** The playback position of the current track, in milliseconds. */
    val progressFlow: Flow<Long>
        get() = service.positionFlow()

    /**
     * Uses the same source as progressFlow: both return service.positionFlow(), so they emit the
     * same values.
     */
    val positionFlow: Flow<Long>
        get() = service.positionFlow()

    val isPlayingFlow: Flow<Boolean>
        get() = service.playingState()

    val currentTrackFlow: Flow<BaseTrack?>
        get() = service.currentTrackFlow()

    val playlistFlow: Flow<List<BaseTrack>>
        get() = service.playlistFlow()

    /** Milliseconds left until the sleep timer pauses playback, null with no timer set. */
    val sleepTimerFlow: Flow<Long?>
        get() = service.watchRemainingTimeUntilTimerEnd()

    val playbackSpeedFlow: Flow<Float>
        get() = service.speedFlow()

    val currentTrack: BaseTrack?
        get() = service.currentTrack()

    /**
     * Replaces any earlier callback; passing null clears it.
     */
    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun play() = service.play()

    fun pause() = service.pause()

    /**
     * The position goes to the service as given, and the binder does no range check.
     */
    fun seekTo(position: Long) = service.seekTo(position)

    fun skipToNext() = service.skipToNext()

    fun skipToPrevious() = service.skipToPrevious()

    fun rewind() = service.rewind()

    fun fastForward() = service.fastForward()

    fun setPlaybackSpeed(playbackSpeed: PlaybackSpeed) = service.setPlaybackSpeed(playbackSpeed)

    /**
     * The duration is passed through unchanged; cancelSleepTimer clears the timer again.
     */
    fun setSleepTimer(duration: Long) = service.setSleepTimer(duration)

    fun enableChapterTimer() = service.setTimerUntilChapterEnd()

    fun cancelSleepTimer() = service.cancelTimer()

    fun setPlaylist(tracks: List<BaseTrack>) = service.setPlaylist(tracks)

    /**
     * Forwards to jumpTo; the binder does not check that mediaId is in the playlist.
     */
    fun playFrom(mediaId: String, position: Long) = service.jumpTo(mediaId, position)
}
