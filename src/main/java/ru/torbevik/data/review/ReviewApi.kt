package ru.torbevik.data.review

import l.a.h_2
import ru.torbevik.MyBookApplication
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.reviews.Review

internal object ReviewApi {

    /**
     * Pages are a fixed 10 reviews, so offset should advance in steps of 10.
     */
    fun getReviews(bookId: Long, offset: Int): h_2<Envelope<Review>> {
        return MyBookApplication.getInstance()
            .myBookApi()
            .getBookReviews(bookId, 10, offset, 1)
    }
}
