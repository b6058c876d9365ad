/*
 * Asks the download identifier gateway for the url stored under a download id and returns its
 * answer unchanged, suspending while the gateway looks it up.
 */
package ru.torbevik.feature.download.manager.domain.interactor

import ru.torbevik.download.notification.DownloadIdentifierGateway

/**
 * The url a download id was started for, or null when the id is not known.
 */
class GetUrlForDownloadId(private val downloadIdentifierGateway: DownloadIdentifierGateway) {

    suspend operator fun invoke(downloadId: Int): String? {
        return downloadIdentifierGateway.getUrl(downloadId)
    }
}
