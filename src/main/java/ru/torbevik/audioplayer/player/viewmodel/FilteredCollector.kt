/*
 * Collector for FilterFlow. It checks isBookmarkLoadPending at every emit, so the gate follows the
 * view model's state at that moment.
 */
package ru.torbevik.audioplayer.player.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class FilteredCollector(
    private val downstream: FlowCollector<Unit>,
    private val viewModel: PlayerViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        if (!viewModel.isBookmarkLoadPending()) return
        downstream.emit(value)
    }
}
