/*
 * Keeps one atomic counter that starts at 0, so the first id is 1; both functions advance it, so
 * every call returns a new id.
 */
package ru.torbevik.resources

import java.util.concurrent.atomic.AtomicInteger

/**
 * Hands out notification ids, a new one on each call, so notifications posted for different
 * downloads or pushes never replace each other.
 */
object DownloadCacheProvider {

    private val lastNotificationId = AtomicInteger()

    fun nextNotificationId(): Int = lastNotificationId.incrementAndGet()

    fun notificationId(): Int = nextNotificationId()
}
