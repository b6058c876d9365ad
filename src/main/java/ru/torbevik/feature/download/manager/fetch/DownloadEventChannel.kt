package ru.torbevik.feature.download.manager.fetch

import com.tonyodev.fetch2.Download
import ru.torbevik.feature.download.manager.fetch.Error
import com.tonyodev.fetch2.a
import com.tonyodev.fetch2core.DownloadBlock
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Turns each listener callback into a DownloadEvent on a single channel. The channel is unbuffered
 * and offer does not suspend, so an event is dropped when no collector is waiting for it.
 */
class DownloadEventChannel : a() {

    /**
     * The channel is received as a flow, so each event reaches only one collector. A second
     * collector of downloadEvents would split the events with the first.
     */
    private val channel = Channel<DownloadEvent>()
    fun downloadEvents(): Flow<DownloadEvent> = channel.receiveAsFlow()

    override fun a(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
        // The superclass implementation runs first so its behaviour is kept; the event is sent
        // after it returns.
        super.a(download, downloadBlocks, totalBlocks)
        channel.offer(DownloadEvent.BlocksUpdated(download, downloadBlocks, totalBlocks))
    }

    override fun b(download: Download, error: Error, throwable: Throwable?) {
        super.b(download, error, throwable)
        channel.offer(DownloadEvent.Error(download, error, throwable))
    }

    override fun c(download: Download, etaInMilliseconds: Long, downloadedBytesPerSecond: Long) {
        super.c(download, etaInMilliseconds, downloadedBytesPerSecond)
        channel.offer(DownloadEvent.Progress(download, etaInMilliseconds, downloadedBytesPerSecond))
    }

    override fun d(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int) {
        super.d(download, downloadBlock, totalBlocks)
        channel.offer(DownloadEvent.BlockUpdated(download, downloadBlock, totalBlocks))
    }

    override fun h(download: Download) {
        super.h(download)
        channel.offer(DownloadEvent.Added(download))
    }

    override fun k(download: Download) {
        super.k(download)
        channel.offer(DownloadEvent.Queued(download))
    }

    override fun n(download: Download) {
        super.n(download)
        channel.offer(DownloadEvent.Removed(download))
    }

    override fun o(download: Download) {
        super.o(download)
        channel.offer(DownloadEvent.Paused(download))
    }

    override fun q(download: Download) {
        super.q(download)
        channel.offer(DownloadEvent.Resumed(download))
    }

    override fun s(download: Download) {
        super.s(download)
        channel.offer(DownloadEvent.Failed(download))
    }

    override fun u(download: Download) {
        super.u(download)
        channel.offer(DownloadEvent.Started(download))
    }

    override fun x(download: Download) {
        super.x(download)
        channel.offer(DownloadEvent.Cancelled(download))
    }

    override fun y(download: Download, waitingOnNetwork: Boolean) {
        super.y(download, waitingOnNetwork)
        channel.offer(DownloadEvent.WaitingNetwork(download, waitingOnNetwork))
    }
}
