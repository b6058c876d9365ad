/*
 * Holds a card screen's book in LiveData and loads it on creation and on reload, showing the
 * stored copy first and then the result of GetBook.
 */
package ru.torbevik.di5

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.awaitFirst
import ru.torbevik.interactor.book.GetBook
import ru.torbevik.net.model.Book
import ru.torbevik.result.getOrNull
import ru.torbevik.bookactions.BookObserver
import timber.log.Timber

class BookCardViewModel(
    private val bookInfoId: Long,
    private val getBook: GetBook,
    private val getBookByIdFromDB: BookObserver
) : ViewModel() {

    private val bookLiveData: MutableLiveData<Book?> = MutableLiveData()
    val book: MutableLiveData<Book?> get() = bookLiveData

    init {
        loadBook()
    }

    private fun loadBook(): Job = viewModelScope.launch {
        try {
            // Only the first emission is awaited, so the stored book appears before the GetBook
            // call replaces it.
            val bookFromDB = getBookByIdFromDB.observeBook(bookInfoId).awaitFirst().getOrNull()?.orNull()
            bookLiveData.value = bookFromDB
            bookLiveData.value = getBook(bookInfoId)
        } catch (t: Throwable) {
            Timber.e(Exception("Failed to load book", t))
        }
    }

    fun reload() {
        bookLiveData.postValue(null)
        loadBook()
    }

}
