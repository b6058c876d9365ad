package ru.galtezo.audioplayer.player

import com.google.android.exoplayer2.Player
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

// Polls the content position every [interval] milliseconds while the collector is active.
fun Player.watchContentPosition(
    interval: Long
): Flow<Long> = flow {
    // Same polling as buffered position: first value at once, then one every interval until the
    // collector is cancelled.
    while (coroutineContext.isActive) {
        emit(contentPosition)
        delay(interval)
    }
}
