/*
 * Turns Fetch listener events into a flow of DownloadProgress for downloads that have a URL from
 * getUrlForDownloadId. It listens through listenDownloads, drops events with no URL, and builds
 * each item from the event's Download, so the Fetch listener stays registered only while the flow
 * is collected.
 */
package ru.torbevik.feature.download.manager.domain.interactor.fetch

import com.tonyodev.fetch2.Fetch
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map
import ru.torbevik.feature.download.manager.fetch.listenDownloads
import ru.torbevik.feature.download.manager.fetch.toDomain
import ru.torbevik.feature.download.manager.domain.interactor.GetUrlForDownloadId
import ru.torbevik.feature.download.manager.domain.interactor.WatchDownloadStates
import ru.torbevik.feature.download.manager.domain.model.DownloadProgress

/**
 * Watch download states based on Fetch.
 */
class WatchDownloadStatesByFetch(
    private val fetch: Fetch,
    private val getUrlForDownloadId: GetUrlForDownloadId
) : WatchDownloadStates {

    override fun fetch(): Flow<DownloadProgress> = fetch.listenDownloads()
        .filterNot { getUrlForDownloadId.invoke(downloadId = it.download.id) == null }
        .map {
            val download = it.download
            DownloadProgress(
                bookUrl = getUrlForDownloadId.invoke(download.id)!!,
                progress = download.progress.coerceAtLeast(minimumValue = 0),
                state = download.status.toDomain(),
                file = File(download.file)
            )
        }
}
