/*
 * Ignores the Unit value and calls startPlayback once for every emission it receives.
 */
package ru.torbevik.audioplayer.player.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class PlaybackCollector(private val viewModel: PlayerViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.startPlayback()
    }
}
