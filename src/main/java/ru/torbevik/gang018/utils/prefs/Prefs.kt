/*
 * Wraps two of the cache manager's expiring stores, one per synced data set, so callers can ask
 * whether a reload is due and mark it done after loading. get() builds a new Prefs, with new
 * marks, on every call; what they report comes from the stores that CacheManager.getInstance()
 * hands out.
 */
package ru.torbevik.gang018.utils.prefs

import ru.torbevik.gang018.utils.cache.CacheManager
import ru.torbevik.gang018.utils.cache.ExpiringKeyStore

/**
 * When synced data was last loaded, kept by the expiring stores of [CacheManager]: whether it is
 * due to be loaded again, and marking it loaded.
 */
class Prefs private constructor(cache: CacheManager) {

    class SyncMark(private val store: ExpiringKeyStore) {

        /** True once the stored data has expired and is to be loaded again. */
        fun get(): Boolean = store.isExpired

        fun markUpdated() {
            store.setTimeNow()
        }
    }

    val readTimeStats = SyncMark(cache.readTimeStats)

    val shelves = SyncMark(cache.shelves)

    /**
     * Returns the same object as readTimeStats.
     */
    fun provideReadingStats(): SyncMark = readTimeStats

    companion object {

        @JvmStatic
        fun get() = Prefs(CacheManager.getInstance())
    }
}
