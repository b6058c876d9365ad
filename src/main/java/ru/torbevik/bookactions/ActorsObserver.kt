/*
 * Wraps the StorIO actor listener for one book into a Flowable of Result values. When a subscriber
 * falls behind, only the latest emission is kept.
 */
package ru.torbevik.bookactions

import com.pushtorefresh.storio2.contentresolver.StorIOContentResolver
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import ru.torbevik.data3.listenBookActors
import ru.torbevik.net.model.Actor
import ru.torbevik.result.Result
import ru.torbevik.result.transformToLiveDataResult
import timber.log.Timber

class ActorsObserver(private val storIO: StorIOContentResolver) {

    fun observeActors(id: Long): Flowable<Result<List<Actor>>> {
        return storIO.listenBookActors(id)
            .transformToLiveDataResult()
            .doOnError(ActorsErrorLogger)
            .toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Stateless logger shared by every stream. doOnError only observes, so the error is wrapped,
     * logged and still reaches subscribers.
     */
    object ActorsErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            Timber.e(Exception(e))
        }
    }
}
