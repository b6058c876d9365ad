/*
 * Local lookup of a review by book id; a null result means nothing is stored.
 */
package ru.torbevik.data.userreview

import ru.torbevik.net.model.reviews.Review

interface UserReviewRepository {
    fun findReview(bookId: Long): Review?
}
