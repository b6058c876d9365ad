/*
 * Loads the sets a book belongs to as two LiveData streams that differ only in the false or true
 * flag passed to GetBookBookSetByBookId. Both streams skip repeated equal books with
 * distinctUntilChanged. Each book is then switchMapped to a liveData block that runs on the view
 * model's coroutine context with the IO dispatcher, so the lookup runs off the main thread and is
 * cancelled when the view model is cleared. Because switchMap drops the previous inner source, a
 * lookup for an earlier book no longer reaches observers.
 */
package ru.torbevik.bookcard.viewmodel

import androidx.arch.core.util.Function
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
import ru.torbevik.net.model.Bookset
import ru.torbevik.bookactions.GetBookBookSetByBookId
import timber.log.Timber

internal class BookSetsViewModel(
    book: LiveData<Book?>,
    private val getBookBookSetByBookId: GetBookBookSetByBookId
) : ViewModel() {

    val bookSets: LiveData<List<Bookset>?> = book
        .distinctUntilChanged()
        .ignoreNullValues()
        .switchMap(BookSetsMapper(CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO), this)::apply)

    val alternateBookSets: LiveData<List<Bookset>?> = book
        .distinctUntilChanged()
        .ignoreNullValues()
        .switchMap(AltBookSetsMapper(CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO), this)::apply)

    class BookSetsMapper(
        private val scope: CoroutineScope,
        private val viewModel: BookSetsViewModel
    ) : Function<Book?, LiveData<List<Bookset>?>> {
        override fun apply(book: Book?): LiveData<List<Bookset>?> {
            return liveData(scope.coroutineContext) {
                try {
                    // Any failure is only logged and nothing is emitted, so the stream keeps the
                    // last value it delivered.
                    emit(
                        // Unique books and books without info have no sets
                        if (book!!.bookInfo?.takeIf { !it.isUnique } == null) {
                            null
                        } else {
                            viewModel.getBookBookSetByBookId(book.bookInfo.id, false)
                        }
                    )
                } catch (ex: Throwable) {
                    Timber.e(ex)
                }
            }
        }
    }

    class AltBookSetsMapper(
        private val scope: CoroutineScope,
        private val viewModel: BookSetsViewModel
    ) : Function<Book?, LiveData<List<Bookset>?>> {
        override fun apply(book: Book?): LiveData<List<Bookset>?> {
            return liveData(scope.coroutineContext) {
                try {
                    // This is the same as BookSetsMapper except for the true flag.
                    emit(
                        // Unique books and books without info have no sets
                        if (book!!.bookInfo?.takeIf { !it.isUnique } == null) {
                            null
                        } else {
                            viewModel.getBookBookSetByBookId(book.bookInfo.id, true)
                        }
                    )
                } catch (ex: Throwable) {
                    Timber.e(ex)
                }
            }
        }
    }
}
