/*
 * Mirrors the actor observer, but for authors: the book's StorIO author listener becomes a
 * Flowable of Result lists, and under backpressure only the newest list is kept.
 */
package ru.torbevik.bookactions

import com.pushtorefresh.storio2.contentresolver.StorIOContentResolver
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import ru.torbevik.data3.listenBookAuthors
import ru.torbevik.net.model.Author
import ru.torbevik.result.Result
import ru.torbevik.result.transformToLiveDataResult
import timber.log.Timber

class AuthorsObserver(private val storIO: StorIOContentResolver) {

    fun observeAuthors(id: Long): Flowable<Result<List<Author>>> {
        return storIO.listenBookAuthors(id)
            .transformToLiveDataResult()
            .doOnError(AuthorsErrorLogger)
            .toFlowable(BackpressureStrategy.LATEST)
    }


    /**
     * Logs the wrapped error without consuming it, so the stream still ends with the original
     * error.
     */
    object AuthorsErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            Timber.e(Exception(e))
        }

    }

}
