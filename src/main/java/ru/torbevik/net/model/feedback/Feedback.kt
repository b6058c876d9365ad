/*
 * Gson model of a feedback entry read from JSON; its type field is decoded through the
 * SerializedName values declared on the Type enum.
 */
package ru.torbevik.net.model.feedback

import com.google.gson.annotations.SerializedName

data class Feedback(
    @SerializedName("id")
    val id: String,
    @SerializedName("resource_uri")
    val resourceUri: String,
    @SerializedName("comment")
    val comment: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("type")
    val type: Type,
    @SerializedName("logs")
    val logs: String
)
