/*
 * Lets a coroutine suspend until a Play services Task finishes. It resumes with the result, with
 * an Exception whose cause is the failure, or with a CancellationException on cancellation.
 */
package ru.torbevik.tasks2

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun <E> Task<E>.await(): E = suspendCoroutine { continuation ->
    addOnSuccessListener { result -> continuation.resume(result) }
    addOnFailureListener { t -> continuation.resumeWithException(Exception("Error while waiting task result", t)) }
    addOnCanceledListener { continuation.resumeWithException(CancellationException("Task was cancelled")) }
}
