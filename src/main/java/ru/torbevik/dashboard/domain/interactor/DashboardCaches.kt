/*
 * Groups the four dashboard caches so that one call empties them all: the full list, the text
 * list, the audio list and the per-block data. The caches are cleared in a fixed order, and if one
 * clear throws, the caches after it stay filled.
 */
package ru.torbevik.dashboard.domain.interactor

import ru.torbevik.dashboard.cache2.BlockDataCache
import ru.torbevik.dashboard.cache2.AudiobookCache
import ru.torbevik.dashboard.cache2.BooksCache
import ru.torbevik.dashboard.cache2.AllBooksCache

class DashboardCaches(
        private val fullDashboardCache: AllBooksCache,
        private val textDashboardCache: BooksCache,
        private val audioDashboardCache: AudiobookCache,
        private val dashboardBlockDataCache: BlockDataCache
) {
    fun clearAll() {
        fullDashboardCache.clear()
        textDashboardCache.clear()
        audioDashboardCache.clear()
        dashboardBlockDataCache.clear()
    }
}
