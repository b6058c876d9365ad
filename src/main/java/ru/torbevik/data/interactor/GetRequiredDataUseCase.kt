/*
 * Makes sure every cached value and extra suspend task is obtained, and offers cache clearing,
 * blocking clearing, and clear-then-reload.
 */
package ru.torbevik.data.interactor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.withContext

class GetRequiredDataUseCase(
        private val cachableDataUseCases: List<GetCachableDataUseCase<*>>,
        private vararg val tasks: suspend () -> Unit
) {

    suspend fun dropCache() =
            cachableDataUseCases.forEach { it.dropCache() }

    fun dropCacheBlocking() =
            rxCompletable { dropCache() }.blockingAwait()

    suspend fun get() = withContext(Dispatchers.IO) {
        cachableDataUseCases.forEach {
            // Throws IllegalArgumentException on the first null value, so the tasks run only after
            // every value is non-null.
            require(it.get() != null) { "Required value was null." }
        }
        tasks.forEach { task -> task.invoke() }
    }

    suspend fun invalidateAndObtainCache() {
        dropCache()
        get()
    }
}
