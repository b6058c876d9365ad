/*
 * Adds a book to the user's books on the server and stores the result locally. A coroutine form
 * and an Rx Single form share one path. The network check, the server call and the local update
 * run in that order. Afterwards the shared UserBooksPresenter is always told that the network
 * update ended and is asked to reload, even when a step throws.
 */
package ru.torbevik.features.userbooks.domain.interactor

import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import ru.torbevik.data.usecase.GetNetworkStateUseCase
import ru.torbevik.data.userbooks.AddUserBookUseCase
import ru.torbevik.data3.BookRepository
import ru.torbevik.userbooks.add.gateway.UserBookAddGateway
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.userbooks.UserBookAddSource
import ru.torbevik.playerintent.UserBooksPresenter

class AddBookToMyBooksImpl(
    private val dbBooks: BookRepository,
    private val userBooksManager: UserBooksPresenter,
    private val getNetworkStateUseCase: GetNetworkStateUseCase,
    private val addUserBookUseCase: AddUserBookUseCase,
) : UserBookAddGateway {

    override suspend fun addBook(bookResourceUri: String, readingListStatus: Int, userBookAddSource: UserBookAddSource): Book {
        // Throws before any server call when offline, so nothing is changed or reloaded in that
        // case.
        getNetworkStateUseCase.throwIfNotConnected()

        try {
            // The server's returned book gets the requested reading-list status set and is saved
            // locally before being returned.
            return addUserBookUseCase.addUserBook(bookResourceUri, readingListStatus, userBookAddSource.key).apply {
                this.setSingleReadingListStatus(readingListStatus)
                dbBooks.updateBook(this)
            }
        } finally {
            // Runs on success and on failure, so the presenter never stays marked as updating from
            // the network and its list is refreshed from local data.
            userBooksManager.apply {
                setUpdatingFromNetwork(false)
                reloadUserBooks()
            }
        }
    }

    /**
     * Wraps addBook for Rx callers. Errors from addBook, including the offline check, arrive as
     * onError.
     */
    override fun addBookObservable(
        bookResourceUri: String,
        readingListStatus: Int,
        userBookAddSource: UserBookAddSource
    ): Single<Book> = rxSingle {
        this@AddBookToMyBooksImpl.addBook(bookResourceUri, readingListStatus, userBookAddSource)
    }

}
