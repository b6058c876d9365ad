/*
 * Exposes the current book's citations as LiveData. A CitationsSwitchFunction bound to
 * viewModelScope plus the main dispatcher loads them, so each load lives only as long as this view
 * model.
 */
package ru.torbevik.bookcard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus
import ru.torbevik.livedata.ignoreNullValues
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.Citation
import ru.torbevik.bookactions.GetBookCitations

class BookCitationViewModel(
    book: LiveData<Book>,
    getBookCitations: GetBookCitations
) : ViewModel() {

    private val citationsUseCase = getBookCitations

    /**
     * distinctUntilChanged skips a book equal to the last one, so posting the same book again
     * starts no new load; switchMap then detaches the old load whenever the book changes.
     */
    val citations: LiveData<List<Citation>> =
        book
            .distinctUntilChanged()
            .ignoreNullValues()
            .switchMap(
                CitationsSwitchFunction(
                    viewModelScope + Dispatchers.Main,
                    citationsUseCase)::apply)
}
