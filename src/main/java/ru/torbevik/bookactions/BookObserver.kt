/*
 * Exposes one book with its info from StorIO as a Flowable of Result-wrapped Optional values.
 * Unlike the actor and author observers, it adds no error logging. Slow subscribers get only the
 * latest value.
 */
package ru.torbevik.bookactions

import com.pushtorefresh.storio2.contentresolver.StorIOContentResolver
import com.google.common.base.Optional
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import ru.torbevik.data3.listenBookWithInfo
import ru.torbevik.net.model.Book
import ru.torbevik.result.Result
import ru.torbevik.result.transformToLiveDataResult

class BookObserver(private val storIO: StorIOContentResolver) {

    fun observeBook(id: Long): Flowable<Result<Optional<Book>>> {
        return storIO.listenBookWithInfo(id)
            .transformToLiveDataResult()
            .toFlowable(BackpressureStrategy.LATEST)
    }

}
