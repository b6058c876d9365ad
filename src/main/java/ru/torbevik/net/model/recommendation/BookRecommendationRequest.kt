/*
 * Gson request body for a named recommendation query, asking for ten results by default.
 */
package ru.torbevik.net.model.recommendation

import com.google.gson.annotations.SerializedName

class BookRecommendationRequest(
        @SerializedName("name")
        val name: String,
        @SerializedName("limit")
        val limit: Int = 10,
        @SerializedName("data")
        val data: Data
) {
    /**
     * Both seed fields are optional and default to null.
     */
    class Data(
            @SerializedName("book_ids")
            val bookIds: List<Long>? = null,
            @SerializedName("user_id")
            val userId: Long? = null
    )
}
