/*
 * Loads a downloaded book from the database, attaches freshly fetched book info to it, and throws
 * when the book is not stored.
 */
package ru.torbevik.interactor.book

import kotlinx.coroutines.reactive.awaitFirst
import ru.torbevik.bookactions.BookObserver
import ru.torbevik.net.model.Book
import ru.torbevik.result.getOrNull

class GetBook(private val getBookInfo: GetBookInfo, private val getBookByIdFromDB: BookObserver) {

    suspend operator fun invoke(bookInfoId: Long): Book {
        // Info is fetched, and cached locally, before the database lookup. It can be null, and
        // then null is attached.
        val info = getBookInfo(bookInfoId)
        // awaitFirst takes the first emission and throws if the stream completes empty. A null
        // from either unwrap step leads to the exception below.
        val downloadedBook = getBookByIdFromDB.observeBook(bookInfoId).awaitFirst().getOrNull()?.orNull()
        if (downloadedBook != null) {
            downloadedBook.bookInfo = info
            return downloadedBook
        } else {
            throw Exception("Downloaded book not found in database")
        }
    }
}
