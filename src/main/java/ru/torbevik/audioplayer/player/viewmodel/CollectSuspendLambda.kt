/*
 * Collects the view model's refreshSignal and calls startPlayback for each signal that passes
 * FilterFlow's pending-bookmark check.
 */
package ru.torbevik.audioplayer.player.viewmodel

import androidx.lifecycle.asFlow

internal class CollectSuspendLambda(private val viewModel: PlayerViewModel) {
    suspend fun run() {
        FilterFlow(viewModel.refreshSignal.asFlow(), viewModel)
            .collect(PlaybackCollector(viewModel))
    }
}
