/*
 * Cold and endless: each collector runs its own loop, with the first tick one period after
 * collection begins, and the loop stops only on cancellation.
 */
package reader

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Ticks every [periodMillis] while collected: each tick the reader saves its auto bookmark.
 */
class AutoBookmarkTimeout(private val periodMillis: Long = 60_000L) {

    fun events(): Flow<Unit> = flow {
        while (true) {
            delay(periodMillis)
            emit(Unit)
        }
    }
}
