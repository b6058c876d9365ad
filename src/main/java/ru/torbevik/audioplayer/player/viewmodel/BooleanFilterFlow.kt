/*
 * Wraps a Boolean flow so that each collection routes values through BooleanFilteredCollector,
 * which passes on only false.
 */
package ru.torbevik.audioplayer.player.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanFilteredCollector(collector))
    }
}
