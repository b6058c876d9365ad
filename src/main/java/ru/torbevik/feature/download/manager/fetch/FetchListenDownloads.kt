package ru.torbevik.feature.download.manager.fetch

import com.tonyodev.fetch2.Fetch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion

/**
 * Registers a listener right away and emits the events of all downloads;
 * the listener is removed when the flow completes.
 */
fun Fetch.listenDownloads(): Flow<DownloadEvent> {
    // A new listener is created for each call, so each flow has its own channel and its own
    // registration.
    val fetchCallback = DownloadEventChannel()
    // The listener is registered as soon as this function is called, not when collection starts.
    // Events raised before collection begins are lost.
    addListener(fetchCallback)
    // When the flow completes, normally, with an error, or by cancellation, the same listener is
    // handed to removeListener.
    return fetchCallback.downloadEvents()
        .onCompletion { removeListener(fetchCallback) }
}
