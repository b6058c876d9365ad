package ru.torbevik.feature.download.manager.fetch

import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Fetch
import kotlinx.coroutines.isActive
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Retrieves a download item for the given [downloadId], or null if there is none
 */
suspend fun Fetch.awaitDownload(downloadId: Int): Download? = suspendCoroutine { cont ->
    getDownload(downloadId) { if (cont.context.isActive) cont.resume(it) }
}
