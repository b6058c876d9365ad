/*
 * Removes a book from the user's books on the server, then from the local shelves. After either
 * success or failure it resets and reloads both presenters.
 */
package ru.torbevik.features.userbooks.domain.interactor

import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import ru.torbevik.data.usecase.GetNetworkStateUseCase
import ru.torbevik.data.userbooks.DeleteUserBookUseCase
import ru.torbevik.e0.u0.shelves.ShelvesLocalGateway
import ru.torbevik.net.model.Book
import ru.torbevik.playerintent.SyncPresenter
import ru.torbevik.playerintent.UserBooksPresenter

class DeleteBookFromMyBooks(
    private val shelvesLocalGateway: ShelvesLocalGateway,
    private val userShelvesPresenter: SyncPresenter,
    private val userBooksManager: UserBooksPresenter,
    private val getNetworkStateUseCase: GetNetworkStateUseCase,
    private val deleteUserBookUseCase: DeleteUserBookUseCase,
) {

    /**
     * Удалить книгу со всеми полками.
     */
    suspend fun removeBook(book: Book) {
        // Fails with IllegalStateException before any network check when bookInfo is null.
        check(book.bookInfo != null) { "In order to be deleted from books [$book] must have bookInfo" }
        // Throws when offline, so no server or shelf change is tried.
        getNetworkStateUseCase.throwIfNotConnected()

        // The shelves are changed only after the server removal succeeds. The reload flag is set
        // only when both steps succeed.
        try {
            deleteUserBookUseCase.removeUserBook(book)
            shelvesLocalGateway.removeBookFromShelves(book)
            userShelvesPresenter.setLocalReloadNeeded(true)
        } finally {
            userBooksManager.apply { setUpdatingFromNetwork(false) }
            userShelvesPresenter.apply { reloadIfNeeded() }
            userBooksManager.apply { reloadUserBooks() }
        }
    }

    /**
     * Удалить книгу со всеми полками.
     */
    fun removeBookRx(book: Book, bookId: Long?): Single<Unit> = rxSingle {
        // Runs removeBook as a coroutine, emitting Unit on success or the thrown error.
        this@DeleteBookFromMyBooks.removeBook(book)
    }

}
