/*
 * Builds, for one book, a LiveData that fetches its citations in the given scope's context once it
 * becomes active.
 */
package ru.torbevik.bookcard.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.CoroutineScope
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.Citation
import ru.torbevik.bookactions.GetBookCitations
import timber.log.Timber

internal class CitationsSwitchFunction(
    private val scope: CoroutineScope,
    private val citationsUseCase: GetBookCitations
) : Function<Book, LiveData<List<Citation>>> {

    override fun apply(book: Book) = liveData(scope.coroutineContext) {
        kotlin.runCatching {
            // If the fetch throws, the error is logged and nothing is emitted, so observers get no
            // value for that book.
            emit(citationsUseCase.getCitations(book.bookInfo.id))
        }.onFailure(Timber::e)
    }
}
