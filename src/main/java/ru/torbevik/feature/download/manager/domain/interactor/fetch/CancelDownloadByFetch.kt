/*
 * Cancels a Fetch download by url. The id comes from GetDownloadId, and Fetch's callback-based
 * cancel is turned into a suspension that ends when either listener resumes it.
 */
package ru.torbevik.feature.download.manager.domain.interactor.fetch

import com.tonyodev.fetch2.Fetch
import ru.torbevik.feature.download.manager.domain.interactor.CancelDownload
import ru.torbevik.feature.download.manager.domain.interactor.GetDownloadId
import kotlin.coroutines.suspendCoroutine

class CancelDownloadByFetch constructor(
    private val fetch: Fetch,
    private val getDownloadId: GetDownloadId,
) : CancelDownload {

    override suspend fun cancel(url: String) {
        // With no stored id there is nothing to cancel, so the call returns without touching
        // Fetch.
        val downloadId = getDownloadId.getDownloadId(url) ?: return
        cancelDownload(downloadId)
    }

    private suspend fun cancelDownload(downloadId: Int) {
        // Both listeners resume with Unit, so a failed cancel does not throw to the caller here.
        suspendCoroutine<Unit> { continuation ->
            fetch.cancel(
                downloadId,
                CancelSuccessListener(continuation),
                CancelFailureListener(continuation)
            )
        }
    }
}
