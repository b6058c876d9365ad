/*
 * Removes a url's download from the Fetch queue, but only when the gateway reports that url as
 * downloading; otherwise nothing happens.
 */
package ru.torbevik.feature.download.manager.domain.interactor.fetch

import com.tonyodev.fetch2.Fetch
import ru.torbevik.download.notification.DownloadIdentifierGateway
import ru.torbevik.feature.download.manager.domain.interactor.DeleteDownloadFromQueue

class DeleteDownloadFromQueueFetch constructor(
    private val fetch: Fetch,
    private val downloadIdentifierGateway: DownloadIdentifierGateway
) : DeleteDownloadFromQueue {

    override suspend fun deleteFromQueue(url: String) {
        if (downloadIdentifierGateway.isDownloading(url).not()) {
            return
        }

        // The non-null assertion relies on isDownloading being true only for urls with a saved id.
        // No callbacks are passed, so this does not wait for Fetch's result.
        val downloadId = downloadIdentifierGateway.getDownloadId(url)!!
        fetch.remove(downloadId)
    }
}
