/*
 * Converts a Fetch Status into the DownloadState used in DownloadProgress.
 */
package ru.torbevik.feature.download.manager.fetch

import com.tonyodev.fetch2.Status
import ru.torbevik.feature.download.manager.domain.model.DownloadState

fun Status.toDomain() = when (this) {
    // The when is an expression, so each Status must be listed; removed, deleted and cancelled
    // downloads all read as NONE.
    Status.NONE,
    Status.REMOVED,
    Status.DELETED,
    Status.CANCELLED -> DownloadState.NONE
    Status.FAILED -> DownloadState.ERROR
    Status.PAUSED -> DownloadState.PAUSED
    Status.ADDED,
    Status.QUEUED,
    Status.DOWNLOADING -> DownloadState.LOADING
    Status.COMPLETED -> DownloadState.COMPLETED
}
