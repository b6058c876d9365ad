package ru.galtezo.audioplayer.player

import com.google.android.exoplayer2.s0
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.torbevik.feature.statistics.domain.interactor.save.SaveStatisticsInteractor
import ru.galtezo.audioplayer.player.playlist.BaseTrack
import ru.galtezo.audioplayer.player.playlist.TrackQueue

internal abstract class PlayerService {

    protected abstract val trackQueue: TrackQueue

    protected abstract val statisticsInteractor: SaveStatisticsInteractor

    abstract val playingState: Flow<Boolean>

    abstract val currentTrackFlow: Flow<BaseTrack?>

    private suspend fun collectCurrentTrackFromCurrentMediaId(
        mediaIdFlow: Flow<String?>,
        currentTrackState: MutableStateFlow<BaseTrack?>,
    ) {
        mediaIdFlow
            .map { mediaId -> mediaId?.let { trackQueue.findByMediaId(it) } }
            .collect(currentTrackState)
    }

    private suspend fun collectMediaIdFromExoPlayer(
        mediaItemFlow: Flow<s0?>,
        mediaIdState: MutableStateFlow<String?>,
    ) {
        mediaItemFlow
            .map { mediaItem -> mediaItem?.a }
            .collect { mediaIdState.value = it }
    }

    private fun startStatisticsProcessing(scope: CoroutineScope) {
        scope.launch {
            // These are local to the single collecting coroutine, so no other code reads or writes
            // them.
            var startTime: Long? = null
            var duration: Long? = null

            combine(
                playingState,
                currentTrackFlow.map { it?.statisticsId }.distinctUntilChanged()
            ) { a, b -> a to b }
                .collect { (isPlaying, currentDuration) ->
                    if (currentDuration == null) return@collect

                    // Each emission closes the running interval (if any) and opens a new one while playing
                    if (startTime != null && duration != null) {
                        // toSeconds truncates, e.g. 90500 ms elapsed gives 90 seconds, and
                        // anything under a second gives 0.
                        val secondsPast = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime!!)
                        statisticsInteractor.saveAndScheduleSync(secondsPast, currentDuration)
                        // Clearing both stops a later pause from saving the same interval a second
                        // time.
                        startTime = null
                        duration = null
                    }

                    if (isPlaying) {
                        startTime = System.currentTimeMillis()
                        duration = currentDuration
                    }
                }
        }
    }

    data class AutoBookmarkData(
        val position: Long,
        val track: BaseTrack,
        val isPlaying: Boolean,
    )
}
