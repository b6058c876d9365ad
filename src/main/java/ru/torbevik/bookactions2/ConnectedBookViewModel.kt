/*
 * Turns a LiveData of a book into the full record of its connected book. Null books and books with
 * no connected entry are dropped, and a repeat of the same connected value is filtered out. Each
 * new value starts a loader on Dispatchers.IO within viewModelScope that fetches the book by id
 * through getBook, and switchMap drops the loader of the previous value. A failed fetch is logged
 * and emits null.
 */
package ru.torbevik.bookactions2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import ru.torbevik.livedata.ignoreNullValues
import ru.torbevik.interactor.book.GetBook
import ru.torbevik.net.model.Book
import timber.log.Timber

class ConnectedBookViewModel(
    book: LiveData<Book>,
    private val getBook: GetBook
) : ViewModel() {
    val connectedBook: LiveData<Book?> = book
        .ignoreNullValues()
        .map { book ->
            book.bookInfo.connectedBook
        }
        .ignoreNullValues()
        .distinctUntilChanged()
        .switchMap { connectedBook ->
            liveData(context = viewModelScope.coroutineContext + Dispatchers.IO) {
                try {
                    // Failures of getBook become a null emission; the outer catch only logs
                    // whatever else escapes, and then nothing is emitted.
                    val loadedBook: Book? = try {
                        getBook(connectedBook.id)
                    } catch (e: Exception) {
                        Timber.e(Exception("Failed to get connected book", e))
                        null
                    }
                    emit(loadedBook)
                } catch (t: Throwable) {
                    Timber.e(t)
                }
            }
        }
}
