package ru.torbevik.repository

import l.a.b
import l.a.t_2

import ru.torbevik.net.model.reviews.Review

interface ReviewGateway {
    fun getReviews(): t_2<List<Review>>

    fun saveReview(review: Review): b

    fun getReviewsByBook(bookId: Long): t_2<List<Review>>

    fun saveReviews(reviews: List<Review>, bookId: Long): b

    fun deleteReview(review: Review): b
}
