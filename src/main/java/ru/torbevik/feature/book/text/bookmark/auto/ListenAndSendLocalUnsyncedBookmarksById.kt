/*
 * Watches one book's stored text auto-bookmark on the IO dispatcher and uploads each settled
 * change through the auto-bookmarks manager. A single backoff object is shared by the debounce and
 * the collector. It lengthens the wait between uploads while the version the manager returns
 * differs from the local one, and it is reset once they match.
 */
package ru.torbevik.feature.book.text.bookmark.auto

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext
import ru.torbevik.bookmark2.AutoBookmarksManager
import ru.torbevik.bookmark.model.XpathBookmark
import ru.torbevik.common.ExponentialBackoff
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.data.database.dao.TextBookmarkDao
import ru.torbevik.data.mapper.toTextAutoBookmarkModel

class ListenAndSendLocalUnsyncedBookmarksById(
    private val autoBookmarksManager: AutoBookmarksManager<XpathBookmark>,
    private val textAutoBookmarkDao: TextBookmarkDao,
    private val featureManager: FeatureConfig,
) {

    suspend operator fun invoke(bookId: Long) {
        withContext(Dispatchers.IO) {
            val backoff = ExponentialBackoff(
                initialDelay = featureManager.autoBookmarkDebounceTimeMs,
                maxDelay = TimeUnit.MINUTES.toMillis(5),
                factor = 1.4,
            )
            textAutoBookmarkDao
                .observeById(bookId)
                .filterNotNull()
                .debounce { backoff.getDelay() }
                .distinctUntilChanged()
                .collect {
                    // An exception from sendBookmark is not caught here, so it ends the collection
                    // and invoke.
                    val xpathBookmark = autoBookmarksManager.sendBookmark(it.toTextAutoBookmarkModel())
                    // Back off while the server has not confirmed the local version
                    if (it.version != xpathBookmark.version) {
                        backoff.recordAttempt()
                    } else {
                        backoff.reset()
                    }
                }
        }
    }
}
