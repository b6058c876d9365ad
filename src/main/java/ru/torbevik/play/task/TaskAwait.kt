package ru.torbevik.play.task

import com.google.android.play.core.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Магия регистрации колбеков для обработки результата операции
 *
 * @return [E] - результат
 * @throws java.lang.Exception - результат с ошибкой
 */
suspend fun <E> Task<E>.awaitTask(): E = suspendCoroutine { continuation ->
    addOnSuccessListener { continuation.resume(it) }
    // The Play failure is wrapped, so callers catching a specific type must look at the cause.
    // Only one of the two listeners is expected to fire, since a second resume would throw.
    addOnFailureListener {
        continuation.resumeWithException(Exception("Error while waiting task result", it))
    }
}
