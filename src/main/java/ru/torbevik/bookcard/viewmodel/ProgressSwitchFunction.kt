/*
 * Builds, for one book, a LiveData that fetches its reading progress in the given scope's context
 * when it becomes active.
 */
package ru.torbevik.bookcard.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.CoroutineScope
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.ReadingProgress
import ru.torbevik.bookactions.GetBookProgress
import timber.log.Timber

internal class ProgressSwitchFunction(
    private val scope: CoroutineScope,
    private val progressUseCase: GetBookProgress
) : Function<Book, LiveData<ReadingProgress>> {

    override fun apply(book: Book) = liveData(scope.coroutineContext) {
        kotlin.runCatching {
            // On an exception the error is only logged and nothing is emitted, so observers
            // receive no progress value.
            emit(progressUseCase.getProgress(book.bookInfo.id))
        }.onFailure(Timber::e)
    }
}
