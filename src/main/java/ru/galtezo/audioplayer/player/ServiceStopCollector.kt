package ru.galtezo.audioplayer.player

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

internal class ServiceStopCollector(
    private val service: PlayerService,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // Only playback states other than ENDED pass through the filtered flow
        PlayerStateFlow(PlayerService.exoPlayerOf(service).watchPlaybackState()).collect()
        // Runs only after the call above returns, so the stats report follows the playback-state
        // handling.
        PlayerService.lastFinishedBookResetOf(service).reset()
    }
}
