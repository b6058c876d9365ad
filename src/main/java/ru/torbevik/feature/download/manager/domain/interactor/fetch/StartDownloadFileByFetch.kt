/*
 * Starts a Fetch download of a server file. The relative url is joined onto the server path, the
 * target file gets its downloading extension, and the enqueued request's id is saved in the
 * gateway under the relative url, where later cancel, delete and state lookups read it.
 */
package ru.torbevik.feature.download.manager.domain.interactor.fetch

import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import ru.torbevik.download.notification.DownloadIdentifierGateway
import ru.torbevik.feature.download.manager.fetch.enqueue
import ru.torbevik.partner.ServerPathProvider
import ru.torbevik.feature.download.manager.domain.interactor.StartDownloadFile
import ru.torbevik.textbook.files.DownloadExtensionChanger
import java.io.File

class StartDownloadFileByFetch constructor(
    private val fetch: Fetch,
    private val getServerPath: ServerPathProvider,
    private val downloadIdentifierGateway: DownloadIdentifierGateway,
    private val changeFileExtensionToDownloading: DownloadExtensionChanger,
) : StartDownloadFile {

    override suspend fun startDownload(url: String, file: File): Int {
        val downloadUrl = buildServerUrl(url)
        val downloadingFile = changeFileExtensionToDownloading.changeToDownloadExtension(file)
        val request = createRequest(downloadUrl, downloadingFile, url)
        val download = fetch.enqueue(request)
        // The id is saved only after enqueue returns a download, so an enqueue that throws leaves
        // no mapping behind.
        downloadIdentifierGateway.saveDownloadId(url, download.id)
        return download.id
    }

    private fun createRequest(downloadUrl: String, file: File, tag: String): Request {
        return Request(downloadUrl, file.path).apply {
            priority = Priority.NORMAL
            networkType = NetworkType.ALL
            // Zero automatic retries, so Fetch does not restart a failed transfer on its own.
            autoRetryMaxAttempts = 0
            // The tag holds the original relative url, not the full server url.
            this.tag = tag
        }
    }

    /**
     * Strips one leading slash before joining, so base/ plus /a/b.pdf gives base/a/b.pdf.
     */
    private fun buildServerUrl(url: String): String {
        return getServerPath.getServerPath() + url.removePrefix("/")
    }
}
