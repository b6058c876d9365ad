/*
 * Describes one magazine issue, including whether the current user may open it and which
 * subscription it belongs to.
 */
package ru.torbevik.net.model.magazine

import com.google.gson.annotations.SerializedName

/**
 * JSON "magazine_name" fills name, and publishedAt stays an unparsed string.
 */
data class MagazineIssue(
    @SerializedName("id")
    val id: Long,
    @SerializedName("magazine_name")
    val name: String,
    @SerializedName("cover")
    val cover: String,
    @SerializedName("published_at")
    val publishedAt: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("is_available_for_user")
    val isAvailableForUser: Boolean,
    @SerializedName("subscription_id")
    val subscriptionId: String,
    @SerializedName("background_color_hex")
    val backgroundColorHex : String
)
