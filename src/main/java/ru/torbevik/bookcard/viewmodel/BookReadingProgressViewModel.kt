/*
 * Exposes the current book's reading progress as LiveData. A ProgressSwitchFunction loads it in
 * viewModelScope on the main dispatcher and is cancelled with the view model.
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
import ru.torbevik.net.model.ReadingProgress
import ru.torbevik.bookactions.GetBookProgress

class BookReadingProgressViewModel(
    book: LiveData<Book>,
    getBookProgress: GetBookProgress
) : ViewModel() {

    private val progressUseCase = getBookProgress

    /**
     * Only a change to an unequal book starts a new load, and switchMap stops observing the
     * previous book's load.
     */
    val progress: LiveData<ReadingProgress> = book
        .distinctUntilChanged()
        .ignoreNullValues()
        .switchMap(
            ProgressSwitchFunction(
                viewModelScope + Dispatchers.Main,
                progressUseCase)::apply)
}
