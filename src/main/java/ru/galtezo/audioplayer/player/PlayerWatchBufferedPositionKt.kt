package ru.galtezo.audioplayer.player

import com.google.android.exoplayer2.Player
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

// Polls the buffered position every [interval] milliseconds while the collector is active.
fun Player.watchBufferedPosition(
    interval: Long
): Flow<Long> = flow {
    // The isActive check ends the loop once the collector is cancelled; emit comes before delay,
    // so the first value arrives immediately.
    while (coroutineContext.isActive) {
        emit(bufferedPosition)
        delay(interval)
    }
}
