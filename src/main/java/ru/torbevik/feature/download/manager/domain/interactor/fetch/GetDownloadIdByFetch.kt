/*
 * Resolves a url's Fetch download id by delegating to DownloadIdentifierGateway; null means no id
 * is stored for that url.
 */
package ru.torbevik.feature.download.manager.domain.interactor.fetch

import ru.torbevik.download.notification.DownloadIdentifierGateway
import ru.torbevik.feature.download.manager.domain.interactor.GetDownloadId

class GetDownloadIdByFetch(private val downloadIdentifierGateway: DownloadIdentifierGateway) : GetDownloadId {
    override suspend fun getDownloadId(url: String): Int? {
        return downloadIdentifierGateway.getDownloadId(url)
    }
}
