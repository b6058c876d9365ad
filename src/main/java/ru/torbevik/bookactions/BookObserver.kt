package ru.torbevik.bookactions

import com.pushtorefresh.storio2.b.b
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import ru.torbevik.data3.listenBookWithInfo
import ru.torbevik.net.model.Book
import ru.torbevik.result.Result
import ru.torbevik.result.transformToLiveDataResult as toLiveDataResult

class BookObserver(private val storIO: b) {

    /**
     * Unlike the actor and author observers, errors here are not logged.
     */
    fun observeBook(id: Long): Flowable<Result<f.e.a.a.b<Book>>> {
        return storIO.listenBookWithInfo(id)
            .toLiveDataResult()
            .toFlowable(BackpressureStrategy.LATEST)
    }

}
