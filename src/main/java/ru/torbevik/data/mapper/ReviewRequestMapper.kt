/*
 * Builds the create and update review request bodies from a Review. Both bodies carry the same
 * three fields, filled in identically.
 */
package ru.torbevik.data.mapper

import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.reviews.CreateReviewRequestModel
import ru.torbevik.net.model.reviews.Review
import ru.torbevik.net.model.reviews.UpdateReviewRequestModel

class ReviewRequestMapper {

    /**
     * The book is sent as its resource URI. A null comment becomes "", and a rating of 4 is sent
     * as "4" while a missing rating is sent as "".
     */
    fun toCreateReviewRequest(review: Review): CreateReviewRequestModel =
        CreateReviewRequestModel (
            book = BookInfo.getResourceUri(review.bookinfoId),
            comment = review.comment ?: "",
            rating = review.bookRating?.toString() ?: "",
        )

    fun toUpdateReviewRequest(review: Review): UpdateReviewRequestModel =
        UpdateReviewRequestModel(
            book = BookInfo.getResourceUri(review.bookinfoId),
            comment = review.comment ?: "",
            rating = review.bookRating?.toString() ?: "",
        )
}
