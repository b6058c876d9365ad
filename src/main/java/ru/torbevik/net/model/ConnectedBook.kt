/*
 * Holds one book entry that Gson fills by JSON key, and it is Serializable so it can be passed
 * whole.
 */
package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ConnectedBook(
        @SerializedName("id")
        val id: Long,
        @SerializedName("resource_uri")
        val resourceUri: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("default_cover")
        val defaultCover: String,
        @SerializedName("subscription_id")
        val subscriptionId: Int,
        @SerializedName("type")
        val type: String
) : Serializable {
    /**
     * Only the exact lowercase type "audio" counts as an audio book.
     */
    fun isAudioBook() = type == "audio"
}
