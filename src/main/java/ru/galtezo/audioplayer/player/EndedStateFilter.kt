/*
 * Collector wrapper that passes every playback state to the downstream collector except
 * Player.STATE_ENDED, which is dropped.
 */
package ru.galtezo.audioplayer.player

import com.google.android.exoplayer2.Player
import kotlinx.coroutines.flow.FlowCollector

internal class EndedStateFilter(
    private val downstream: FlowCollector<Int>,
    stateFlow: PlayerStateFlow
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        if (value != Player.STATE_ENDED) {
            downstream.emit(value)
        }
    }
}
