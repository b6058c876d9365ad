/*
 * Fetches a book's reviews from the network service, with fixed 10 and 1 around the caller's
 * offset.
 */
package ru.torbevik.data.review

import io.reactivex.Single
import ru.torbevik.MyBookApplication
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.reviews.Review

internal object ReviewApi {

    fun getReviews(bookId: Long, offset: Int): Single<Envelope<Review>> {
        return MyBookApplication.getInstance()
            .networkService
            .getBookReviews(bookId, 10, offset, 1)
    }
}
