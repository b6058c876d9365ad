package ru.galtezo.audioplayer.player

import android.content.Context
import kotlin.math.abs
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ru.torbevik.audio.bookmark.auto.SaveLocalAudioAutoBookmark
import ru.torbevik.audio.bookmark.auto.SendActualLocalAudioAutoBookmark
import ru.galtezo.audioplayer.player.playlist.BaseTrack

class PlayerService {

    private val exoPlayer: com.google.android.exoplayer2.ExoPlayer
        get() = TODO()

    fun playingState(): StateFlow<Boolean> {
        TODO()
    }

    fun positionFlow(): Flow<Long> {
        TODO()
    }

    fun currentTrackFlow(): StateFlow<BaseTrack?> {
        TODO()
    }

    // Every emission of the source is replaced by the player's current position.
    private fun collectContentPosition(source: Flow<String>): Flow<Long> =
        source.map { exoPlayer.U() }

    companion object {

        /**
         * The service stays bound only while the flow is collected and is unbound when collection
         * ends.
         */
        fun bind(context: Context): Flow<PlayerServiceConnection> = callbackFlow {
            val playerServiceConnection = PlayerServiceConnection(this)
            context.bind(playerServiceConnection)
            awaitClose { context.unbind(playerServiceConnection) }
        }
    }

    private val sessionCompletionSource: SaveLocalAudioAutoBookmark
        get() = TODO()

    private val sessionEventTracker: SendActualLocalAudioAutoBookmark
        get() = TODO()

    private suspend fun startAutoBookmarkProcessing(
        uPieceLengthInMS: Long,
        sendIntervalInMS: Long
    ) {
        // Zero makes the elapsed time in isActualAutoBookmark span from the epoch, so the first
        // bookmark after start or pause always exceeds the interval and is sent.
        var lastSavedLocalAutoBookmark = 0L

        val authorizedBookmarkSources = currentTrackFlow()
            .filterNotNull()

        // Resetting on pause forces the next bookmark to count as new and be sent.
        val playerServicePlayStatus = playingState()
            .onEach { isPlaying -> if (!isPlaying) lastSavedLocalAutoBookmark = 0 }

        // Bookmarks of the same track that keep playing within the send interval count as one.
        fun isActualAutoBookmark(old: AutoBookmarkData, new: AutoBookmarkData): Boolean {
            val uIntervalInMS = System.currentTimeMillis() - lastSavedLocalAutoBookmark
            return when {
                uIntervalInMS > sendIntervalInMS -> false
                new.baseTrack != old.baseTrack -> false
                old.playState && !new.playState -> false
                // A position jump close to a whole send interval breaks actuality. With a 30000 ms
                // interval and 1000 ms pieces, moving 29000 ms or more sends the bookmark again.
                abs(new.position - old.position) >= sendIntervalInMS - uPieceLengthInMS -> false
                else -> true
            }
        }

        // flatMapLatest drops the old position stream whenever the track or play state changes, so
        // stale positions are never paired with a new track.
        authorizedBookmarkSources.combine(playerServicePlayStatus) { currentTrack, isPlaying -> currentTrack to isPlaying }
            .flatMapLatest { (localTrack, isPlaying) ->
                positionFlow()
                    .distinctUntilChanged { old, new ->
                        abs(new - old) < uPieceLengthInMS
                    }
                    .map { position -> AutoBookmarkData(position, localTrack, isPlaying) }
            }
            .distinctUntilChanged()
            .debounce(100)
            .onEach { bookmarkData ->
                y.a.a.a("Save local bookmark $bookmarkData")
                // Catching here keeps the flow collecting, so one failed save does not stop later
                // bookmarks.
                try {
                    sessionCompletionSource(bookmarkData.baseTrack.bookmarkId, bookmarkData.baseTrack.mediaId.toLong(), bookmarkData.position)
                } catch (error: Exception) {
                    y.a.a.e(Exception("Error saving local bookmark", error))
                }
            }
            .distinctUntilChanged(::isActualAutoBookmark)
            .debounce(1000)
            .onEach { bookmarkData ->
                y.a.a.a("Send actual local bookmark $bookmarkData")
                try {
                    sessionEventTracker(bookmarkData.baseTrack.bookmarkId)
                    // The timestamp moves only after a successful send, so a failed send leaves
                    // the interval open and the next bookmark is retried.
                    lastSavedLocalAutoBookmark = System.currentTimeMillis()
                } catch (error: Exception) {
                    y.a.a.e(Exception("Error while sending local bookmark to server", error))
                }
            }.collect()
    }

    /**
     * Data class equality lets the plain distinctUntilChanged drop identical bookmarks.
     */
    data class AutoBookmarkData(
        val position: Long,
        val baseTrack: BaseTrack,
        val playState: Boolean
    )
}
