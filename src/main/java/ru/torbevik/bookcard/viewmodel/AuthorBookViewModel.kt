/*
 * Loads other books by a book's main author for the book card, split into books of the same format
 * and books of the other format. Both lists follow the same source LiveData and skip repeated and
 * null books. Each new book restarts a coroutine on the IO dispatcher, tied to the ViewModel
 * scope. A missing author id yields null, and so does any failure, which is logged first.
 */
package ru.torbevik.bookcard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus
import ru.torbevik.livedata.ignoreNullValues
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.BookInfo
import ru.torbevik.bookactions.GetAuthorBooks
import timber.log.Timber

class AuthorBookViewModel internal constructor(
    book: LiveData<Book>,
    private val getAuthorBooks: GetAuthorBooks
) : ViewModel() {

    val sameTypeBooks: LiveData<List<BookInfo>?> =
        book
            .distinctUntilChanged()
            .ignoreNullValues()
            .switchMap { book: Book ->
                liveData((viewModelScope + Dispatchers.IO).coroutineContext) {
                    try {
                        // Ids of zero or less count as no author, so getAuthorBooks is skipped and
                        // null is emitted.
                        val authorId = book.bookInfo.mainAuthorId.takeIf { it > 0 }
                        val bookType = if (book.isAudioBook) "audio" else "text"
                        val bookInfos =
                            authorId?.let { id -> getAuthorBooks(id, bookType) }
                        emit(bookInfos)
                    } catch (e: Throwable) {
                        Timber.e(e)
                        emit(null)
                    }
                }
            }

    val otherTypeBooks: LiveData<List<BookInfo>?> =
        book
            .distinctUntilChanged()
            .ignoreNullValues()
            .switchMap { book: Book ->
                liveData((viewModelScope + Dispatchers.IO).coroutineContext) {
                    try {
                        val authorId = book.bookInfo.mainAuthorId.takeIf { it > 0 }
                        // The mapping is reversed here, so an audiobook asks for text books and a
                        // text book asks for audio books.
                        val bookType = if (book.isAudioBook) "text" else "audio"
                        val bookInfos =
                            authorId?.let { getAuthorBooks(it, bookType) }
                        emit(bookInfos)
                    } catch (e: Throwable) {
                        Timber.e(e)
                        emit(null)
                    }
                }
            }
}
