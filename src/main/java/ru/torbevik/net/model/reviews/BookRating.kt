/*
 * Wraps an integer rating that Gson maps to the book_rating JSON key.
 */
package ru.torbevik.net.model.reviews

import com.google.gson.annotations.SerializedName

class BookRating(
        @SerializedName("book_rating")
        val bookRating: Int
)
