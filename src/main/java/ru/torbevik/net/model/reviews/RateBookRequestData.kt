/*
 * Gson request body carrying one integer rating for a book.
 */
package ru.torbevik.net.model.reviews

import com.google.gson.annotations.SerializedName

class RateBookRequestData(
    @SerializedName("book_rating")
    val bookRating: Int
)
