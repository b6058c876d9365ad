/*
 * Returns a cached value of type E. It loads a fresh one through the subclass's load when the
 * cache is missing, unreadable, older than three days or stamped with a version other than 40917.
 * Every loadAndSave stores the result with that version and calls onLoadedAndSaved. A missing or
 * version-outdated cache waits for retried loads. An expired cache gets one refresh attempt of up
 * to five seconds and falls back to its stale payload if that fails.
 */
package ru.torbevik.data.interactor

import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import ru.torbevik.common.ExponentialBackoff
import ru.torbevik.repository.CacheableDataGateway
import timber.log.Timber

abstract class GetCachableDataUseCase<E>(
    private val cacheGateway: CacheableDataGateway<E>
) {

    suspend fun get(): E {
        val result = runCatching { cacheGateway.getCached() }.getOrNull()
            ?: return loadDataUntilSuccess()

        val outdatedByVersion = 40917 != result.cachedByAppVersionCode
        val isCacheExpired = isExpired(result.cachedDate)

        return if (isCacheExpired.not() && outdatedByVersion.not()) {
            result.payload.also { onValueLoaded(it) }
        } else {
            // A recent cache with the wrong version is never served; loading retries up to ten
            // times and then throws AttemptsExceedException.
            if (isCacheExpired.not()) {
                loadDataUntilSuccess()
            } else {
                // Expired cache: try to refresh within the timeout, otherwise fall back to the cached payload
                withTimeoutOrNull(TIMEOUT_MILLIS) {
                    runCatching { loadAndSave() }
                        .onFailure { Timber.e(Exception("Failed to load cached data", it)) }
                        .getOrNull()
                } ?: result.payload
            }
        }
    }

    /**
     * Blocking read of the cached payload that ignores age and version, giving null when nothing
     * is cached or the gateway throws.
     */
    fun getCached(): E? = runBlocking {
        runCatching { cacheGateway.getCached() }
            .getOrNull()?.payload
            ?.also { onValueLoaded(it) }
    }

    private fun isExpired(date: Date): Boolean {
        val now = System.currentTimeMillis()
        val diff = now - date.time
        // The comparison is strictly greater, so a cache exactly three days old still counts as
        // fresh.
        return diff > MAX_AGE_MILLIS
    }

    suspend fun loadAndSave() = load().also {
        // stored together with the current app version code
        cacheGateway.put(it, 40917)
        onLoadedAndSaved(it)
    }

    abstract suspend fun load(): E

    /** A fresh value from the source, neither cached nor handed to the hooks. */
    suspend fun loadFromSource(): E = load()

    open fun onValueLoaded(value: E) {}
    open fun onLoadedAndSaved(value: E) {}
    open fun onCacheDropped() {}

    companion object {
        private val TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(5L)
        private val MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(3L)
    }

    class AttemptsExceedException : Exception()

    suspend fun dropCache() {
        cacheGateway.refresh()
        onCacheDropped()
    }

    suspend fun loadDataUntilSuccess(maxAttempts: Int = 10): E {
        val backoff = ExponentialBackoff(100L, 5000L, 1.4)
        val maxAttemptIndex = maxAttempts - 1
        // With the default of 10, failures 1 to 9 each wait the backoff delay, and the tenth
        // failure throws at once without waiting.
        for (currentAttempt in 0 until maxAttempts) {
            val isLastAttempt = currentAttempt == maxAttemptIndex
            try {
                return loadAndSave()
            } catch (e: Exception) {
                if (isLastAttempt) {
                    throw AttemptsExceedException()
                }
                backoff.recordAttempt()
                val delayTime: Long = backoff.getDelay()
                delay(delayTime)
            }
        }
        throw IllegalStateException("Impossible state, we should be exit earlier")
    }
}
