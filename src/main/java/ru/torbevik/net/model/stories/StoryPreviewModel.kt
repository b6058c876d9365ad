/*
 * Immutable Gson model of a story's preview tile: image, caption, background colour, creation time
 * read into a Date, and a seen flag.
 */
package ru.torbevik.net.model.stories

import com.google.gson.annotations.SerializedName
import java.util.Date

data class StoryPreviewModel(
        @SerializedName("id") val id: Long,
        @SerializedName("preview_image") val previewImage: String,
        @SerializedName("preview_caption") val previewCaption: String,
        @SerializedName("background_color_hex") val backgroundColorHex: String,
        @SerializedName("created_at") val createdAt: Date,
        @SerializedName("is_seen") val isSeen: Boolean
)
