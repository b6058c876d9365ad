/*
 * Sends a user's review or rating for a book to the server and brings the local store in line with
 * the answer. The request follows from the review's content: delete, rating only, or a create or
 * update through sendReview. A successful response replaces the local row with the server copy
 * marked as sent, and a 400 deletes the row. Other HTTP errors fail, while a request error first
 * flags the review for a later resend. Errors are wrapped with a breadcrumb taken when the chain
 * is built.
 */
package ru.torbevik.data.usecase.reviews

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import retrofit2.Response
import ru.torbevik.common.android.BreadcrumbException
import ru.torbevik.data.mapper.ReviewRequestMapper
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.reviews.BookRating
import ru.torbevik.net.model.reviews.Review
import ru.torbevik.repository.ReviewGateway

class SendAndUpdateUserReviewUseCase(
    private val api: MyBookApi,
    private val reviewMapper: ReviewRequestMapper,
    private val reviewsLocalStorage: ReviewGateway
) {

    /**
     * Values written to Review.needSending: sendMode (1) marks a review waiting for a resend, and
     * needSendingFlag (0) marks one the server has accepted.
     */
    private val sendMode = 1
    private var needSendingFlag = 0

    fun sendAndUpdateReview(review: Review): Completable {
        val mergeFunction = io.reactivex.functions.Function<Review, SingleSource<out Response<out Any?>>> { local: Review ->
            val rating = local.bookRating!!.toInt()
            val comment = local.comment
            val isCommentEmpty = comment == null || comment.isBlank()
            if (isCommentEmpty && rating == 0) {
                // удаляется и отзыв и рейтинг
                api.deleteUserReview(local.bookinfoId)
            } else {
                // Example: comment null with rating 3 sends setBookRating(3). Comment "  " with
                // rating 0 took the delete branch above.
                if (isCommentEmpty) {
                    api.setBookRating(local.bookinfoId, BookRating(rating))
                } else {
                    sendReview(local)
                }
            }
        }

        return Single.just(review)
                .flatMap(mergeFunction)
                .doOnError {
                    // Reached only by errors raised before a response arrives. The review is
                    // written synchronously with needSending=1 so a later sync can retry it, and
                    // then the error still propagates.
                    saveUserReview(review).blockingAwait()
                }
                .flatMapCompletable {
                    if (it.isSuccessful) {
                        // Bodies from the rating and delete calls are not Reviews, so the local
                        // review itself is merged, which only resets its needSending to 0.
                        val remote = it.body() as? Review ?: review
                        reviewsLocalStorage.update(mergeRemoteReview(review, remote))
                    } else {
                        // A 400 response deletes the local review row and completes normally.
                        if (it.code() == 400) {
                            reviewsLocalStorage.deleteReview(review)
                        } else {
                            // These failures carry the raw error body, or an empty string when
                            // there is none. The local row is not flagged for a resend.
                            val errorBody = it.errorBody()?.string() ?: ""
                            Completable.error(Exception("Server returned error [$errorBody]"))
                        }
                    }
                }
                .compose(completableErrorMapper())
    }

    /**
     * The create/update choice runs inside flatMap, so a mapper exception becomes an error.
     * singleOrError fails if the API stream emits no element or more than one.
     */
    fun sendReview(review: Review): Single<Response<Review>> {
        val sendUpdate = io.reactivex.functions.Function<Review, Single<Response<Review>>> { local ->
            if (isReviewNew(local)) {
                api.createReview(reviewMapper.toCreateReviewRequest(local)).singleOrError()
            } else {
                api.updateReview(local.serverId, reviewMapper.toUpdateReviewRequest(local)).singleOrError()
            }
        }

        return Single
                .just(review)
                .flatMap(sendUpdate)
                .compose(singleErrorMapper())
    }

    private fun isReviewNew(review: Review): Boolean = review.serverId == 0L

    /**
     * Mutates and returns the server's review: the local bookinfoId is copied onto it, and
     * needSending is set to 0.
     */
    private fun mergeRemoteReview(review: Review, remoteReview: Review?): Review {
        if (remoteReview == null) throw NullPointerException("Remote review is null")

        remoteReview.bookinfoId = review.bookinfoId
        remoteReview.needSending = needSendingFlag
        return remoteReview
    }

    private fun saveUserReview(review: Review): Completable {
        // fromCallable delays setting the flag until subscription, which here is the blockingAwait
        // in sendAndUpdateReview's doOnError.
        return Single.fromCallable {
            review.needSending = sendMode
            review
        }.flatMapCompletable {
            reviewsLocalStorage.update(it)
        }
    }

    private fun completableErrorMapper(): CompletableTransformer {
        // Created at assembly, so the wrapped error records where sendAndUpdateReview was called.
        val breadcrumb = BreadcrumbException()
        return CompletableTransformer { upstream ->
            upstream.onErrorResumeNext(CompletableErrorMapper(breadcrumb))
        }
    }

    private class CompletableErrorMapper(
        private val breadcrumb: BreadcrumbException
    ) : Function<Throwable, CompletableSource> {

        override fun apply(throwable: Throwable): CompletableSource {
            throw CompositeException(throwable, breadcrumb)
        }
    }

    private fun singleErrorMapper(): SingleTransformer<Response<Review>, Response<Review>> {
        val breadcrumb = BreadcrumbException()
        return SingleTransformer { single -> single.onErrorResumeNext(SingleErrorMapper(breadcrumb)) }
    }

    private class SingleErrorMapper<T>(
        private val breadcrumb: BreadcrumbException
    ) : Function<Throwable, SingleSource<out T>> {

        override fun apply(throwable: Throwable): SingleSource<out T> {
            throw CompositeException(throwable, breadcrumb)
        }
    }
}
