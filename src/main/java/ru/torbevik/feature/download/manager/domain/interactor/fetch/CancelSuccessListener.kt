package ru.torbevik.feature.download.manager.domain.interactor.fetch

import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2core.Func
import kotlinx.coroutines.isActive
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CancelSuccessListener(private val continuation: Continuation<Unit>) : Func<Download> {

    override fun call(result: Download) {
        // The continuation is always resumed so the suspended caller can complete.
        continuation.resume(Unit)
    }
}
