/*
 * GetDownloadIdByFetch implements this over DownloadIdentifierGateway.
 */
package ru.torbevik.feature.download.manager.domain.interactor

/**
 * Id of the download started for a url, or null when none was started.
 */
interface GetDownloadId {
    suspend fun getDownloadId(url: String): Int?
}
