/*
 * Retries every review that the local store reports as not sent, by passing each one to
 * SendAndUpdateUserReviewUseCase.sendAndUpdateReview. The stored list is flattened into single
 * reviews, and flatMapCompletable subscribes to their sends without waiting for earlier ones to
 * finish. A failure for one review is logged and swallowed, so it neither stops the others nor
 * fails the sync. Only an error from reading or flattening the pending list reaches the breadcrumb
 * mapper.
 */
package ru.torbevik.data.usecase.reviews

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import ru.torbevik.common.android.BreadcrumbException
import ru.torbevik.net.model.reviews.Review
import ru.torbevik.repository.ReviewGateway
import timber.log.Timber

class SyncPendingReviewsUseCase(
    private val sendAndUpdateUserReviewUseCase: SendAndUpdateUserReviewUseCase,
    private val reviewsLocalStorage: ReviewGateway
) {

    fun syncPendingReviews(): Completable {
        return reviewsLocalStorage
                .getNotSentReviews()
                .flatMapObservable(ReviewListFlattener)
                .flatMapCompletable { review ->
                    sendAndUpdateUserReviewUseCase.sendAndUpdateReview(review)
                            .doOnError(SendFailureLogger(review))
                            .onErrorComplete()
                }
                .compose(completableErrorMapper())
    }

    private object ReviewListFlattener : io.reactivex.functions.Function<List<Review>, ObservableSource<Review>> {
        override fun apply(reviews: List<Review>): ObservableSource<Review> {
            return Observable.fromIterable(reviews)
        }
    }

    /**
     * Logs the failing review's bookinfoId and book name, which prints as null when the review has
     * no book.
     */
    private class SendFailureLogger(private val review: Review) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            val message = (("Can't send review with " + "review.bookInfoId:["
                    + review.bookinfoId) + "], " + "reivew.book.name:["
                    + review.book?.name) + "]"
            Timber.e(Exception(message, throwable))
        }
    }

    private fun completableErrorMapper(): CompletableTransformer {
        // Created when syncPendingReviews builds the chain, so its stack trace points at the
        // caller.
        val breadcrumb = BreadcrumbException()
        return CompletableTransformer { upstream ->
            upstream.onErrorResumeNext(SyncErrorMapper(breadcrumb))
        }
    }

    private class SyncErrorMapper(private val breadcrumb: BreadcrumbException) : Function<Throwable, CompletableSource> {
        override fun apply(throwable: Throwable): CompletableSource {
            throw CompositeException(throwable, breadcrumb)
        }
    }
}
