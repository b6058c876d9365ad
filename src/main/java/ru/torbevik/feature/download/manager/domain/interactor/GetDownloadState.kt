/*
 * GetDownloadStateByFetch implements it and is built from Fetch and GetDownloadId.
 */
package ru.torbevik.feature.download.manager.domain.interactor

import ru.torbevik.feature.download.manager.domain.model.DownloadProgress

/**
 * Current state of the download of a url.
 */
interface GetDownloadState {
    suspend fun getDownloadState(downloadUrl: String): DownloadProgress
}
