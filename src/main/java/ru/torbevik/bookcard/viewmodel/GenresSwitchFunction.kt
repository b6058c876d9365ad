/*
 * Builds, for one book, a LiveData that loads its short genres in the given scope's context once
 * it becomes active. A failed load is logged and emits nothing.
 */
package ru.torbevik.bookcard.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.CoroutineScope
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.GenreShort
import ru.torbevik.bookactions.GetBookGenres
import timber.log.Timber

internal class GenresSwitchFunction(
    private val scope: CoroutineScope,
    private val genresUseCase: GetBookGenres
) : Function<Book, LiveData<List<GenreShort>?>> {

    override fun apply(book: Book) = liveData(scope.coroutineContext) {
        kotlin.runCatching {
            // Unique books have no genres to load
            val genres = if (book.bookInfo?.takeIf { !it.isUnique() } != null) {
                genresUseCase.getGenres(
                    book.bookInfo.id,
                    5
                )
            } else {
                // Null is emitted rather than skipped, so observers replace an earlier list
                // instead of keeping it.
                null
            }

            emit(genres)
        }.onFailure(Timber::e)
    }
}
