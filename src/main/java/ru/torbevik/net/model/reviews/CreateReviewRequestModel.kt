/*
 * Request body that Gson serializes from a book, a comment and a string rating sent under
 * book_rating.
 */
package ru.torbevik.net.model.reviews

import com.google.gson.annotations.SerializedName

class CreateReviewRequestModel(
        @SerializedName("book")
        val book: String,

        @SerializedName("comment")
        val comment: String,

        @SerializedName("book_rating")
        val rating: String
)
