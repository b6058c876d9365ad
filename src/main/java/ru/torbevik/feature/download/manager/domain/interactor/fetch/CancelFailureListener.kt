/*
 * Handles a failed Fetch cancel by still resuming the waiting caller with Unit, so cancel returns
 * normally, then logs the error's throwable through Timber.
 */
package ru.torbevik.feature.download.manager.domain.interactor.fetch

import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2core.Func
import kotlinx.coroutines.isActive
import timber.log.Timber
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CancelFailureListener(private val continuation: Continuation<Unit>) : Func<Error> {

    override fun call(result: Error) {
        continuation.resume(Unit)
        Timber.e(Exception("Can't cancel request", result.throwable))
    }
}
