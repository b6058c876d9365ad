package ru.torbevik.feature.download.manager.domain.interactor.fetch

import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import ru.torbevik.download.notification.DownloadIdentifierGateway
import ru.torbevik.feature.download.manager.fetch.enqueue
import ru.torbevik.partner.ServerPathProvider
import ru.torbevik.feature.download.manager.domain.interactor.StartDownloadMapFile
import java.io.File

class StartDownloadMapFileByFetch constructor(
    private val fetch: Fetch,
    private val getServerPath: ServerPathProvider,
    private val downloadIdentifierGateway: DownloadIdentifierGateway,
) : StartDownloadMapFile {

    /**
     * mapId is unused; the map url is joined without stripping a leading slash. The returned id is
     * saved in the gateway under the relative url, which the map step's state watch looks up.
     */
    override suspend fun startMapDownload(mapId: Long, mapRelativeUrl: String, destination: File): Int {
        val url = getServerPath.getServerPath() + mapRelativeUrl
        val request = Request(url, destination.path).apply {
            // HIGH priority puts map files ahead of NORMAL book downloads.
            priority = Priority.HIGH
        }
        val id = fetch.enqueue(request).id
        downloadIdentifierGateway.saveDownloadId(mapRelativeUrl, id)
        return id
    }
}
