/*
 * Collector used by BooleanFilterFlow: each emit either returns at once or hands the value to the
 * downstream collector.
 */
package ru.torbevik.audioplayer.player.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class BooleanFilteredCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Only false values are passed on
        if (value != false) return
        downstream.emit(value)
    }
}
