package ru.galtezo.audioplayer.player

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.j3.o

internal class ServiceStopCollector(
    private val service: PlayerService,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // Only playback states other than ENDED pass through the filtered flow
        PlayerStateFlow(watchPlaybackState(exoPlayer = PlayerService.exoPlayerOf(service))).o()
        // Runs only after the call above returns, so the stats report follows the playback-state
        // handling.
        PlayerService.trackStatsReporterOf(service).report()
    }
}
