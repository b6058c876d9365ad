/*
 * Adapts a Play Core Task to coroutines by registering success and failure listeners inside
 * suspendCoroutine and resuming with whichever fires.
 */
package ru.torbevik.rateus.tasks

import com.google.android.play.core.tasks.OnFailureListener
import com.google.android.play.core.tasks.OnSuccessListener
import com.google.android.play.core.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the task completes and returns its result, or throws a wrapped failure.
 */
suspend fun <E> Task<E>.await(): E {
    return suspendCoroutine { continuation ->
        addOnSuccessListener(object : OnSuccessListener<E> {
            override fun onSuccess(result: E) {
                continuation.resume(result)
            }
        })
        addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) {
                // The original exception becomes the cause under a fixed message. suspendCoroutine
                // is not cancellable, so the caller waits for one of the listeners even after
                // cancellation.
                continuation.resumeWithException(Exception("Error while waiting task result", e))
            }
        })
    }
}
