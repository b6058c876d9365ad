/*
 * Wraps each Fetch listener callback as one DownloadEvent subtype that always carries the Download
 * it concerns. Extra callback data such as blocks, errors, ETA or network flags are plain
 * constructor parameters, not properties, so after construction only download can be read from any
 * event.
 */
package ru.torbevik.feature.download.manager.fetch

import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2core.DownloadBlock

/**
 * Every subclass passes its Download to this constructor, so code holding any DownloadEvent can
 * read download without checking the subtype.
 */
sealed class DownloadEvent(val download: Download) {

    class Added(download: Download) : DownloadEvent(download)
    class Removed(download: Download) : DownloadEvent(download)
    class Cancelled(download: Download) : DownloadEvent(download)
    class Failed(download: Download) : DownloadEvent(download)

    class BlockUpdated(
        download: Download,
        downloadBlock: DownloadBlock,
        totalBlocks: Int
    ) : DownloadEvent(download)

    /**
     * Refers to the library's Error type by its full name, so that it is not mistaken for this
     * class or kotlin.Error.
     */
    class Error(
        download: Download,
        error: com.tonyodev.fetch2.Error,
        throwable: Throwable?
    ) : DownloadEvent(download)

    class Started(download: Download) : DownloadEvent(download)

    /**
     * eta and downloadedBytesPerSecond are not kept, so a Progress event exposes only its
     * download.
     */
    class Progress(
        download: Download,
        eta: Long,
        downloadedBytesPerSecond: Long
    ) : DownloadEvent(download)

    class WaitingNetwork(
        download: Download,
        waitingOnNetwork: Boolean
    ) : DownloadEvent(download)

    class Resumed(download: Download) : DownloadEvent(download)
    class Paused(download: Download) : DownloadEvent(download)

    class BlocksUpdated(
        download: Download,
        downloadBlocks: List<DownloadBlock>,
        totalBlocks: Int
    ) : DownloadEvent(download)

    class Queued(download: Download) : DownloadEvent(download)
}
