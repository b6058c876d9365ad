/*
 * Holds one notification as Gson reads it from JSON, with each property bound to the JSON key
 * named beside it.
 */
package ru.torbevik.net.model.notifications

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every parameter has a default, so keys missing from the JSON keep id 0, unread, and null values.
 */
data class Notification(
    @SerializedName("id")
    val id: Long = 0,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("is_read")
    val isRead: Boolean = false,

    @SerializedName("offer_till")
    val offerTill: Date? = null,

    @SerializedName("link")
    val link: String? = null
)
