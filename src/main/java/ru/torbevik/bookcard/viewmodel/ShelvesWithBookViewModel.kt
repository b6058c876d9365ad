/*
 * Turns a stream of books into the list of shelves holding the current book. Each changed,
 * non-null book starts a background request, and its result list is published; a newer book
 * replaces any request still running for the previous one.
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
import ru.torbevik.net.model.shelves.Shelf
import ru.torbevik.bookactions.GetBookShelves
import timber.log.Timber

class ShelvesWithBookViewModel(
    book: LiveData<Book>,
    private val getShelvesWithBook: GetBookShelves
) : ViewModel() {

    val shelvesLiveData: LiveData<List<Shelf>>

    init {
        val bookLiveData: LiveData<Book> = book.distinctUntilChanged()
        val bookNotNullLiveData: LiveData<Book> = bookLiveData.ignoreNullValues()

        // The scope shares the view model's job, so requests are cancelled when the view model is
        // cleared, but they run on the default dispatcher.
        val scope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.Default)
        shelvesLiveData = bookNotNullLiveData.switchMap { b -> liveData(scope.coroutineContext) {
            try {
                val envelope = getShelvesWithBook.getShelves(b.bookInfo.id, 5)
                emit(envelope.objects)
            } catch (e: Throwable) {
                // On failure the error is only logged and nothing is emitted, so observers keep
                // the last list.
                Timber.e(e)
            }
        }}
    }
}
