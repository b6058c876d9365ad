/*
 * Loads the book's bookmarks into the web view in two steps inside one lifecycle-scoped coroutine.
 * The locally stored list is set at once, and the list returned by the sync is set after it.
 */
package reader

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import ru.torbevik.feature.reader.epub.legacy.WebReaderActivity
import ru.torbevik.webreader.display.BookmarkRepository
import timber.log.Timber

/**
 * Marks the book's bookmarks in the page: the stored ones first, then the synced list.
 */
class ObserveBookmarks(private val repository: BookmarkRepository) {

    fun launch(activity: WebReaderActivity, bookId: Long): Job = activity.lifecycleScope.launch {
        try {
            // await suspends until the Rx call finishes, so syncBookmarks is only called once the
            // local list has been set.
            activity.getWebView().setBookmarks(repository.getLocalBookmarks(bookId).await())
            activity.getWebView().setBookmarks(repository.syncBookmarks(bookId).await())
        } catch (e: Exception) {
            Timber.e(Exception("Error loading bookmarks of book $bookId", e))
        }
    }
}
