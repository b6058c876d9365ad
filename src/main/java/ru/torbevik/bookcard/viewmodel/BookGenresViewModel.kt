/*
 * Exposes the current book's short genres as LiveData. A GenresSwitchFunction runs in
 * viewModelScope on the main dispatcher and loads them per book.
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
import ru.torbevik.net.model.GenreShort
import ru.torbevik.bookactions.GetBookGenres

class BookGenresViewModel(
    book: LiveData<Book>,
    getBookGenres: GetBookGenres
) : ViewModel() {

    private val genresUseCase = getBookGenres

    /**
     * The list is nullable because the switch function emits null for a unique book or one without
     * book info; equal books in a row are skipped, so they trigger no reload.
     */
    val genres: LiveData<List<GenreShort>?> = book
        .distinctUntilChanged()
        .ignoreNullValues()
        .switchMap(
            GenresSwitchFunction(
                viewModelScope + Dispatchers.Main,
                genresUseCase
            )::apply
        )
}
