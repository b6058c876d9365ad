/*
 * Adapts Fetch's callback listener into a coroutine Flow of DownloadEvent. Each override first
 * lets AbstractFetchListener run its own handling, then offers one event to a shared channel with
 * trySend, so the Fetch callback thread is never suspended. Collectors read those events through
 * downloadEvents, and the instance is meant to be registered with Fetch.addListener before events
 * can arrive.
 */
package ru.torbevik.feature.download.manager.fetch

import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2core.DownloadBlock
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class DownloadEventChannel : AbstractFetchListener() {

    /**
     * Created with default capacity, which is a rendezvous channel: trySend delivers an event only
     * when a collector is waiting at that moment, otherwise the event is discarded and the failed
     * result is ignored.
     */
    private val channel = Channel<DownloadEvent>()
    /**
     * receiveAsFlow hands each event to just one collector, so two concurrent collectors split the
     * events between them instead of both receiving all of them.
     */
    fun downloadEvents(): Flow<DownloadEvent> = channel.receiveAsFlow()

    override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
        super.onStarted(download, downloadBlocks, totalBlocks)
        channel.trySend(DownloadEvent.BlocksUpdated(download, downloadBlocks, totalBlocks))
    }

    /**
     * throwable is nullable and is passed through unchanged, so collectors must handle an Error
     * event without a cause.
     */
    override fun onError(download: Download, error: Error, throwable: Throwable?) {
        super.onError(download, error, throwable)
        channel.trySend(DownloadEvent.Error(download, error, throwable))
    }

    /**
     * etaInMilliseconds goes into the eta parameter of Progress.
     */
    override fun onProgress(download: Download, etaInMilliseconds: Long, downloadedBytesPerSecond: Long) {
        super.onProgress(download, etaInMilliseconds, downloadedBytesPerSecond)
        channel.trySend(DownloadEvent.Progress(download, etaInMilliseconds, downloadedBytesPerSecond))
    }

    override fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int) {
        super.onDownloadBlockUpdated(download, downloadBlock, totalBlocks)
        channel.trySend(DownloadEvent.BlockUpdated(download, downloadBlock, totalBlocks))
    }

    override fun onAdded(download: Download) {
        super.onAdded(download)
        channel.trySend(DownloadEvent.Added(download))
    }

    override fun onWaitingNetwork(download: Download) {
        super.onWaitingNetwork(download)
        channel.trySend(DownloadEvent.Queued(download))
    }

    override fun onRemoved(download: Download) {
        super.onRemoved(download)
        channel.trySend(DownloadEvent.Removed(download))
    }

    override fun onPaused(download: Download) {
        super.onPaused(download)
        channel.trySend(DownloadEvent.Paused(download))
    }

    override fun onResumed(download: Download) {
        super.onResumed(download)
        channel.trySend(DownloadEvent.Resumed(download))
    }

    override fun onDeleted(download: Download) {
        super.onDeleted(download)
        channel.trySend(DownloadEvent.Failed(download))
    }

    override fun onCompleted(download: Download) {
        super.onCompleted(download)
        channel.trySend(DownloadEvent.Started(download))
    }

    override fun onCancelled(download: Download) {
        super.onCancelled(download)
        channel.trySend(DownloadEvent.Cancelled(download))
    }

    override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
        super.onQueued(download, waitingOnNetwork)
        channel.trySend(DownloadEvent.WaitingNetwork(download, waitingOnNetwork))
    }
}
