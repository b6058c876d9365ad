package ru.torbevik.feature.download.manager.fetch

import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.Request
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Enqueues a [request] to be downloaded asynchronously, with coroutines support.
 * Throws an exception if request fails to start downloading.
 *
 * @return the enqueued request
 */
suspend fun Fetch.enqueue(request: Request): Request = suspendCancellableCoroutine { cont ->
    enqueue(request, { if (cont.isActive) cont.resume(it) }, { if (cont.isActive) cont.resumeWithException(Exception("Can't start download", it.throwable)) })
    // When the caller is cancelled, the request id is passed to remove, so a cancelled enqueue acts on
    // the request it started.
    cont.invokeOnCancellation { remove(request.id) }
}
