/*
 * Gson model of a user rating record: ids, user, vote count, comment, submit date string and a
 * nullable bookRating.
 */
package ru.torbevik.data.remote.model.response

import com.google.gson.annotations.SerializedName

data class UserRatingResponse(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("resource_uri")
    var resourceUri: String? = null,
    @SerializedName("user")
    var user: String? = null,
    @SerializedName("rating_votes")
    var ratingVotes: Int = 0,
    @SerializedName("comment")
    var comment: String? = null,
    @SerializedName("submit_date")
    var submitDate: String? = null,
    @SerializedName("book_rating")
    var bookRating: Float? = null
)
