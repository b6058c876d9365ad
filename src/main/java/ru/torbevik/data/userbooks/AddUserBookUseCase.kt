/*
 * Adds a book to the user's list on the server, then saves the returned book locally through
 * UserBooksGateway. The suspend function does the work, and the Rx variant wraps the same steps in
 * a Single.
 */
package ru.torbevik.data.userbooks

import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.userbooks.AddUserBookRequest

class AddUserBookUseCase(
    private val myBookApi: MyBookApi,
    private val userBooksGateway: UserBooksGateway,
) {

    suspend fun addUserBook(bookResourceUri: String, bookId: Int, type: String?): Book {
        val addRequest = AddUserBookRequest(bookId, bookResourceUri, type)
        val book = myBookApi.addUserBook(addRequest).await()
        // Status is set to 0 before saving, so the local copy holds 0 whatever value the server
        // sent.
        book.status = 0
        userBooksGateway.saveBook(book)
        return book
    }

    fun addUserBookRx(bookResourceUri: String, bookId: Int, type: String?): Single<Book> {
        // rxSingle runs the coroutine on the IO dispatcher when the Single is subscribed, and
        // emits its book or its exception.
        return rxSingle(Dispatchers.IO) {
            addUserBook(bookResourceUri, bookId, type)
        }
    }

}
