/*
 * Fetches book info from the remote source and, when it is not null, saves it locally before
 * returning it unchanged. A null result is returned without saving.
 */
package ru.torbevik.interactor.book

import ru.torbevik.data.books.BookInfoRemoteSource
import ru.torbevik.data.books.BookLocalSource
import ru.torbevik.net.model.BookInfo

class GetBookInfo(private val remoteBooksGateway: BookInfoRemoteSource, private val localBooksGateway: BookLocalSource) {

    suspend operator fun invoke(id: Long): BookInfo? {
        return remoteBooksGateway.getBook(id).also { bookInfo ->
            if (bookInfo != null) {
                localBooksGateway.saveBook(bookInfo)
            }
        }
    }
}
