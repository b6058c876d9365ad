/*
 * Uploads one text bookmark through the auto-bookmarks manager on the IO dispatcher and logs any
 * failure with the book id instead of rethrowing it. invokeRx exposes the same work as a
 * Completable.
 */
package ru.torbevik.feature.book.text.bookmark.auto

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.withContext
import ru.torbevik.bookmark2.AutoBookmarksManager
import ru.torbevik.bookmark.model.XpathBookmark
import timber.log.Timber

class SendTextAutoBookmark(
    private val autoBookmarksManager: AutoBookmarksManager<XpathBookmark>,
) {

    suspend operator fun invoke(textBookmark: XpathBookmark) {
        withContext(Dispatchers.IO) {
            runCatching {
                autoBookmarksManager.sendBookmark(textBookmark)
            }.onFailure {
                Timber.e(Exception("Error sending auto bookmark for book with id ${textBookmark.bookId}", it))
            }
        }
    }

    /**
     * Because invoke catches failures, this Completable completes normally even when the upload
     * fails.
     */
    fun invokeRx(textAutoBookmarkModel: XpathBookmark) =
        rxCompletable(Dispatchers.IO) { invoke(textAutoBookmarkModel) }
}
