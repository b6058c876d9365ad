/*
 * Carries the same three string fields as the create request, serialized by Gson under identical
 * JSON keys.
 */
package ru.torbevik.net.model.reviews

import com.google.gson.annotations.SerializedName

class UpdateReviewRequestModel(
        @SerializedName("book")
        val book: String,

        @SerializedName("comment")
        val comment: String,

        @SerializedName("book_rating")
        val rating: String
)
