/*
 * Each collect call runs the upstream through a new FilterNotCollector, so the caller never
 * receives Long.MIN_VALUE.
 */
package ru.galtezo.audioplayer.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterNotFlow(private val upstream: Flow<Long>) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(FilterNotCollector(collector, this))
    }
}
