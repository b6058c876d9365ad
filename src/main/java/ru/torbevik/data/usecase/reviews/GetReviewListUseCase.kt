/*
 * Returns a book's reviews, preferring the local store. An empty or failed local read falls back
 * to the first page from the API, which is saved before it is emitted. Any error that remains is
 * wrapped with a breadcrumb taken when the chain is built.
 */
package ru.torbevik.data.usecase.reviews

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import ru.torbevik.common.android.BreadcrumbException
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.reviews.Review
import ru.torbevik.repository.ReviewGateway

class GetReviewListUseCase(
    private val api: MyBookApi,
    private val reviewsLocalStorage: ReviewGateway
) {

    companion object {
        private const val RAW_HTML = 1
        private const val PAGE_SIZE = 20
        private const val OFFSET = 0
    }

    /**
     * The remote fallback is used both when the local data is empty and when the local read fails.
     * An error from the first remote attempt therefore also leads to the second one. If the remote
     * list is empty too, the result is emptyList() rather than a toSingle failure.
     */
    fun getReviewList(bookId: Long): Single<List<Review>> {
        return getLocalReviewList(bookId)
            .switchIfEmpty(fetchRemoteReviews(bookId))
            .onErrorResumeNext(fetchRemoteReviews(bookId))
            .defaultIfEmpty(emptyList())
            .toSingle()
            .compose(singleErrorMapper())
    }

    private fun getLocalReviewList(bookId: Long): Maybe<List<Review>> {
        return reviewsLocalStorage.getReviewsByBook(bookId)
            .flatMapMaybe(LocalListToMaybe)
    }

    /**
     * Requests PAGE_SIZE (20) reviews from OFFSET 0 with RAW_HTML set. An empty page becomes an
     * empty Maybe and nothing is saved. The save blocks the emitting thread, and a save error
     * fails the whole chain.
     */
    private fun fetchRemoteReviews(bookId: Long): Maybe<List<Review>> {
        return api.getReviews(bookId, PAGE_SIZE, OFFSET, RAW_HTML)
            .toMaybe()
            .map(ReviewsExtractor)
            .flatMap(RemoteListToMaybe)
            .doOnSuccess { list -> reviewsLocalStorage.saveReviews(list, bookId).blockingAwait() }
    }

    private object RemoteListToMaybe : Function<List<Review>, Maybe<List<Review>>> {
        override fun apply(list: List<Review>): Maybe<List<Review>> {
            return if (list.isNotEmpty()) Maybe.just(list) else Maybe.empty()
        }
    }

    private object LocalListToMaybe : Function<List<Review>, Maybe<List<Review>>> {
        override fun apply(list: List<Review>): Maybe<List<Review>> {
            return if (list.isNotEmpty()) Maybe.just(list) else Maybe.empty()
        }
    }

    private object ReviewsExtractor : Function<Envelope<Review>, List<Review>> {
        override fun apply(response: Envelope<Review>): List<Review> {
            return response.objects
        }
    }

    private class BreadcrumbErrorMapper<T>(
        private val breadcrumb: BreadcrumbException
    ) : Function<Throwable, SingleSource<out T>> {

        /**
         * Throwing here makes onErrorResumeNext emit the CompositeException as the new error.
         */
        override fun apply(throwable: Throwable): SingleSource<out T> {
            throw CompositeException(throwable, breadcrumb)
        }
    }

    /**
     * The BreadcrumbException is created while getReviewList assembles the chain, so its stack
     * trace shows the caller and not the thread where the error later surfaces.
     */
    private fun singleErrorMapper(): SingleTransformer<List<Review>, List<Review>> {
        val breadcrumb = BreadcrumbException()
        return SingleTransformer { single ->
            single.onErrorResumeNext(BreadcrumbErrorMapper(breadcrumb))
        }
    }
}
