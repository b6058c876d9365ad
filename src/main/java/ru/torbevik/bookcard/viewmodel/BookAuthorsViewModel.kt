/*
 * Turns a LiveData of the current book into a LiveData of its authors. It streams them from the
 * authors observer's publisher and unwraps each Result with BookAuthorsMapper.
 */
package ru.torbevik.bookcard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import ru.torbevik.livedata.ignoreNullValues
import ru.torbevik.net.model.Author
import ru.torbevik.net.model.Book
import ru.torbevik.bookactions.AuthorsObserver
import androidx.lifecycle.switchMap

class BookAuthorsViewModel(
    book: LiveData<Book>,
    getBookAuthors: AuthorsObserver
) : ViewModel() {

    private val authorsUseCase = getBookAuthors

    /**
     * switchMap drops the previous book's publisher on each new book, so authors of an earlier
     * book never reach observers.
     */
    val authors: LiveData<List<Author>?> = book.ignoreNullValues()
        .switchMap { book ->
            LiveDataReactiveStreams
                .fromPublisher(authorsUseCase.observeAuthors(book.bookInfo.id))
                .map(BookAuthorsMapper()::apply)
        }
}
