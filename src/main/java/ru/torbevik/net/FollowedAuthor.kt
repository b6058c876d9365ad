/*
 * Gson model of one followed author, mapping snake_case JSON keys; cover name and photo path are
 * nullable.
 */
package ru.torbevik.net

import com.google.gson.annotations.SerializedName

data class FollowedAuthor(
    @SerializedName("id") val id: Long,
    @SerializedName("cover_name") val coverName: String?,
    @SerializedName("photo") val photoPath: String?,
    @SerializedName("active_book_count") val activeBookCount: Int
)
