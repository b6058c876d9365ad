/*
 * Declares an Rx contract for reviews: fetching unsent ones, reading and saving per book, and
 * updating or deleting one review at a time.
 */
package ru.torbevik.repository

import io.reactivex.Completable
import io.reactivex.Single

import ru.torbevik.net.model.reviews.Review

interface ReviewGateway {
    fun getNotSentReviews(): Single<List<Review>>

    fun deleteReview(review: Review): Completable

    fun getReviewsByBook(bookId: Long): Single<List<Review>>

    fun saveReviews(reviews: List<Review>, bookId: Long): Completable

    fun update(review: Review): Completable
}
