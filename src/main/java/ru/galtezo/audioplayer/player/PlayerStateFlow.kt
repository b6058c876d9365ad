/*
 * Flow of playback states that re-emits its upstream through EndedStateFilter, so collectors never
 * receive STATE_ENDED.
 */
package ru.galtezo.audioplayer.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlayerStateFlow(private val upstream: Flow<Int>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(EndedStateFilter(collector, this))
    }
}
