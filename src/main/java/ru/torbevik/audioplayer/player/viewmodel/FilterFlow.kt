/*
 * Wraps a Unit flow so that each value reaches the collector only while the view model reports a
 * pending bookmark load.
 */
package ru.torbevik.audioplayer.player.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterFlow(private val upstream: Flow<Unit>, private val viewModel: PlayerViewModel) :
    Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(FilteredCollector(collector, viewModel))
    }
}
