/*
 * Reads a single book row from the local BookRepository by its id.
 */
package ru.torbevik.features.userbooks.data.gateway

import ru.torbevik.data3.BookRepository
import ru.torbevik.net.model.Book

class UserBooksLocalGateway(private val dbBooks: BookRepository) {

    /**
     * Returns null when no local row has this id.
     */
    fun getBook(bookId: Long): Book? = dbBooks.getBookByBookId(bookId)

}
