/*
 * Merges two sources of one url's progress into a single flow. A child coroutine forwards matching
 * events from the stream of all downloads, and the main loop sends a polled state every half
 * second. transformWhile ends collection after the first final state, which cancels the
 * channelFlow and so stops both the loop and the child.
 */
package ru.torbevik.feature.download.manager.domain.interactor

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import ru.torbevik.feature.download.manager.domain.model.DownloadProgress
import ru.torbevik.feature.download.manager.domain.model.DownloadState

/**
 * Watches the download of one url: its current state, then each change, until it completes, fails
 * or is gone (NONE); the flow ends after that state.
 *
 * The stream of all download states drops an event that comes while its collector is busy, so the
 * state is also read again every [POLL_INTERVAL_MS]: an end that the stream missed is still seen.
 */
class WatchDownloadState(
    private val getDownloadState: GetDownloadState,
    private val watchDownloadStates: WatchDownloadStates
) {

    fun watch(url: String): Flow<DownloadProgress> = channelFlow {
        // The listener is registered before the current state is read, so no change after the read
        // is missed by both.
        val changes = watchDownloadStates.fetch()
        launch {
            changes
                .filter { it.bookUrl == url }
                .collect { send(it) }
        }
        // The loop never exits on its own and ends only when the flow is cancelled. Polled states
        // and stream events are not deduplicated, so the same state can arrive twice.
        while (true) {
            send(getDownloadState.getDownloadState(url))
            delay(POLL_INTERVAL_MS)
        }
    }.transformWhile {
        emit(it)
        // Each state is emitted first, and then false is returned on COMPLETED, ERROR or NONE, so
        // the final state still reaches the collector.
        !it.state.isFinal()
    }

    private fun DownloadState.isFinal() =
        this == DownloadState.COMPLETED || this == DownloadState.ERROR || this == DownloadState.NONE

    private companion object {
        const val POLL_INTERVAL_MS = 500L
    }
}
