/*
 * Reads the current state of a url's download. The url is turned into a Fetch id, the download
 * record is awaited from Fetch, and its progress, status and file are mapped into a
 * DownloadProgress keyed by the same url.
 */
package ru.torbevik.feature.download.manager.domain.interactor.fetch

import com.tonyodev.fetch2.Fetch
import ru.torbevik.feature.download.manager.fetch.awaitDownload
import ru.torbevik.feature.download.manager.fetch.toDomain
import ru.torbevik.feature.download.manager.domain.interactor.GetDownloadId
import ru.torbevik.feature.download.manager.domain.interactor.GetDownloadState
import ru.torbevik.feature.download.manager.domain.model.DownloadProgress
import java.io.File

class GetDownloadStateByFetch(
    private val fetch: Fetch,
    private val getDownloadId: GetDownloadId,
) : GetDownloadState {

    override suspend fun getDownloadState(downloadUrl: String): DownloadProgress {
        val downloadId = getDownloadId.getDownloadId(downloadUrl)
            ?: throw Exception("Don't have any download with url=[$downloadUrl]")
        // An unknown url has already thrown above; a null record from Fetch throws a
        // NullPointerException here.
        val download = fetch.awaitDownload(downloadId)!!
        return DownloadProgress(
            downloadUrl,
            download.progress.coerceAtLeast(0),
            download.status.toDomain(),
            File(download.file)
        )
    }
}
