/*
 * Publishes books by one translator of the current book. Non-unique books pass through a mediator,
 * and each one starts a background job that picks the translator with the most books and fetches
 * that translator's books of the same type. Unlike the other view models here, equal repeated
 * books are not filtered out, so each emission starts a new fetch.
 */
package ru.torbevik.bookcard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ru.torbevik.livedata.ignoreNullValues
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.BookInfo
import ru.torbevik.bookactions.GetTranslatorBooks
import ru.torbevik.bookactions.TranslatorWithMostBooksPicker
import timber.log.Timber

class TranslatorBooksViewModel(
    book: LiveData<Book>,
    private val getTranslatorBooks: GetTranslatorBooks,
    private val getTranslatorByMaxBookCount: TranslatorWithMostBooksPicker
) : ViewModel() {

    val translatorBooksLiveData: LiveData<List<BookInfo>>

    init {
        val bookLiveData: LiveData<Book> = book.ignoreNullValues()
        //Create mediator livedata which should emit value ONLY when the book is not unique.
        val translatorsLiveData = MediatorLiveData<Book>()
        translatorsLiveData.addSource(bookLiveData) {
            // Unique books are dropped without emitting, so translatorBooksLiveData keeps showing
            // the list from the last non-unique book.
            if (it != null && !it.bookInfo.isUnique())
                translatorsLiveData.value = it
        }

        val scope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.Default)
        translatorBooksLiveData = translatorsLiveData.switchMap { b ->
            liveData(scope.coroutineContext) {
                try {
                    val data =
                        if (b.bookInfo.translators.isNullOrEmpty()) {
                            emptyList()
                        } else {
                            val translatorWithMaxBooks = getTranslatorByMaxBookCount.pickMostBooks(b.bookInfo.translators)
                            val maxBooksByTranslator = getTranslatorBooks(
                                translatorId = translatorWithMaxBooks.id,
                                type = b.bookInfo.type ?: throw IllegalStateException("Type can't be null from remote bookInfo.")
                            ).objects
                            maxBooksByTranslator
                        }
                    emit(data)
                } catch (e: Throwable) {
                    Timber.e(e)
                }
            }
        }
    }
}
