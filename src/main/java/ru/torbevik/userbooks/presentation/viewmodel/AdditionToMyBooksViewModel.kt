/*
 * Adds a book to my books or removes it, off the main thread, and reports each outcome once
 * through four LiveEvent streams. The click handlers launch in viewModelScope. The private suspend
 * helpers switch to Dispatchers.IO, call the gateway or interactor, and mark the BookInfo. The
 * result then comes back to the launching coroutine, which posts either a success event or a
 * failure event. A failure event always carries the book that was passed in.
 */
package ru.torbevik.userbooks.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.torbevik.userbooks.add.gateway.UserBookAddGateway
import ru.torbevik.features.userbooks.domain.interactor.DeleteBookByInfo
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.userbooks.UserBookAddSource
import timber.log.Timber

internal class AdditionToMyBooksViewModel(
    private val addBookToMyBooks: UserBookAddGateway,
    private val deleteBookInfoFromMyBooks: DeleteBookByInfo
) : ViewModel() {

    val addSuccess = LiveEvent<BookInfo>()

    val addFailure = LiveEvent<BookInfo>()

    val removeSuccess = LiveEvent<BookInfo>()

    val removeFailure = LiveEvent<BookInfo>()

    /** Add the book to myBooks. */
    fun onAddBookToMyBooksClicked(book: BookInfo) {
        viewModelScope.launch {
            try {
                // Any exception thrown inside the IO block, including one from the gateway,
                // reaches the catch below, so observers get addFailure and the error is logged.
                val addedBook: BookInfo = addBookToMyBooks(book)
                addSuccess.value = addedBook
            } catch (e: Exception) {
                addFailure.value = book
                Timber.e(Exception("Failed to add [$book] to my books", e))
            }
        }
    }

    private suspend fun addBookToMyBooks(book: BookInfo): BookInfo {
        return withContext(Dispatchers.IO) {
            // The success value is the BookInfo from the gateway's result, not the argument, and
            // it is marked with addToMyBooks before being returned.
            val addResult = addBookToMyBooks.addBook(book.resourceUri, 1, UserBookAddSource.ARTICLE_PAGE)
            addResult.bookInfo.apply {
                addToMyBooks()
            }
        }
    }

    /** Remove book from myBooks. */
    fun onRemoveBookFromMyBooksClicked(book: BookInfo) {
        viewModelScope.launch {
            try {
                val deletedBook: BookInfo = removeBookFromMyBooks(book)
                removeSuccess.value = deletedBook
            } catch (e: Exception) {
                removeFailure.value = book
                Timber.e(Exception("Failed to remove [$book] from my books", e))
            }
        }
    }

    private suspend fun removeBookFromMyBooks(book: BookInfo): BookInfo {
        return withContext(Dispatchers.IO) {
            // Unlike adding, the argument itself is marked with removeFromMyBooks and returned as
            // the success value.
            deleteBookInfoFromMyBooks.removeBookByInfo(book)
            book.apply {
                removeFromMyBooks()
            }
        }
    }
}
