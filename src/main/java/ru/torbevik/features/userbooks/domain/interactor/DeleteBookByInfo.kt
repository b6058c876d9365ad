/*
 * Removes a book from the user's books when only its BookInfo is at hand.
 */
package ru.torbevik.features.userbooks.domain.interactor

import ru.torbevik.features.userbooks.data.gateway.UserBooksLocalGateway
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.BookInfo

class DeleteBookByInfo(
    private val userBooksLocalGateway: UserBooksLocalGateway,
    private val deleteBookFromMyBooks: DeleteBookFromMyBooks,
) {

    /**
     * Удалить книгу со всеми полками.
     */
    suspend fun removeBookByInfo(bookInfo: BookInfo) {
        // With no local row for this id, a bare Book carrying just the given info is built, so
        // removeBook's bookInfo check still passes.
        val book = userBooksLocalGateway.getBook(bookInfo.id) ?: Book().apply {
            this.bookInfo = bookInfo
        }

        deleteBookFromMyBooks.removeBook(book)
    }

}
