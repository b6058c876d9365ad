/*
 * Gson body for sending feedback; type defaults to SUPPORT, and JvmOverloads lets Java callers
 * leave it out as well.
 */
package ru.torbevik.net.model.feedback

import com.google.gson.annotations.SerializedName

data class FeedbackRequestParams @JvmOverloads constructor(
    @SerializedName("email")
    val email: String,
    @SerializedName("comment")
    val comment: String,
    @SerializedName("type")
    val type: Type = Type.SUPPORT
)
