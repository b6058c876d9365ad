/*
 * Immutable Gson model of one full story screen: background colour, image, title, text, a
 * call-to-action button with its URL, a display duration and a seen flag.
 */
package ru.torbevik.net.model.stories

import com.google.gson.annotations.SerializedName

/**
 * The fields are non-null Kotlin types, but Gson fills them by reflection and can still leave one
 * null.
 */
data class StoryModel(
        @SerializedName("id") val id: Long,
        @SerializedName("background_color_hex") val backgroundColorHex: String,
        @SerializedName("content_image") val contentImage: String,
        @SerializedName("content_title") val contentTitle: String,
        @SerializedName("content_text") val contentText: String,
        @SerializedName("cta_button_text") val buttonText: String,
        @SerializedName("cta_button_url") val buttonUrl: String,
        @SerializedName("duration") val duration: Long,
        @SerializedName("is_seen") val isSeen: Boolean
)
