package ru.torbevik.feature.download.manager.domain.interactor

import ru.torbevik.download.notification.DownloadProgressStore

/**
 * The url a download id was started for, or null when the id is not known.
 */
class GetUrlForDownloadId(private val downloadIdentifierGateway: DownloadProgressStore) {

    suspend operator fun invoke(downloadId: Int): String? {
        return downloadIdentifierGateway.getUrl(downloadId)
    }
}
