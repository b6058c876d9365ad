/*
 * Reads one book's stored text auto-bookmark on the IO dispatcher and passes it, mapped to the
 * model, to SendTextAutoBookmark. invokeRx wraps the same work as an RxJava Completable.
 */
package ru.torbevik.feature.book.text.bookmark.auto

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.withContext
import ru.torbevik.data.database.dao.TextBookmarkDao
import ru.torbevik.data.mapper.toTextAutoBookmarkModel
import timber.log.Timber

class SendLocalTextAutoBookmark(
    private val sendTextAutoBookmark: SendTextAutoBookmark,
    private val textAutoBookmarkDao: TextBookmarkDao,
) {

    suspend operator fun invoke(bookId: Long) {
        runCatching {
            // When no bookmark is stored, the block returns without sending. Any exception is
            // logged, not rethrown.
            val localTextAutoBookmark = getLocalTextAutoBookmark(bookId) ?: return@runCatching
            sendTextAutoBookmark.invoke(localTextAutoBookmark.toTextAutoBookmarkModel())
        }.onFailure {
            Timber.e(Exception("Error sending local auto bookmark for book with id $bookId", it))
        }
    }

    fun invokeRx(bookId: Long) = rxCompletable(Dispatchers.IO) { invoke(bookId) }

    private suspend fun getLocalTextAutoBookmark(bookId: Long) =
        withContext(Dispatchers.IO) { textAutoBookmarkDao.findById(bookId) }
}
