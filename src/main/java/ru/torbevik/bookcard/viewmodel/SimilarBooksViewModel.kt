/*
 * Derives similar-book suggestions from a stream of books. Each changed, non-null book triggers a
 * background lookup. The result is published through similarBooksLiveData; it is null for books
 * with no info or books marked unique.
 */
package ru.torbevik.bookcard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ru.torbevik.livedata.ignoreNullValues
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.SimilarBooks
import ru.torbevik.bookactions.GetSimilarBooks
import timber.log.Timber

class SimilarBooksViewModel(
    book: LiveData<Book>,
    private val getSimilarBooks: GetSimilarBooks
) : ViewModel() {

    val similarBooksLiveData: LiveData<SimilarBooks?>

    init {
        val bookLiveData: LiveData<Book> = book.distinctUntilChanged()
        val bookNotNullLiveData: LiveData<Book> = bookLiveData.ignoreNullValues()

        val scope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.Default)
        similarBooksLiveData = bookNotNullLiveData.switchMap { b -> liveData(scope.coroutineContext) {
            try {
                val data =
                    if (b.bookInfo != null && !b.bookInfo.isUnique()) {
                        getSimilarBooks.getSimilarBooks(b.bookInfo.id)
                    } else {
                        null
                    }
                emit(data)
            } catch (e: Throwable) {
                // Errors are only logged and nothing is emitted, so observers keep the value from
                // the last successful lookup.
                Timber.e(e)
            }
        }}
    }
}
