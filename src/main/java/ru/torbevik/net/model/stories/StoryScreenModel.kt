/*
 * Gson model of one story screen: its order, background colour and image, with an optional title,
 * text and call-to-action button.
 */
package ru.torbevik.net.model.stories

import com.google.gson.annotations.SerializedName

class StoryScreenModel(
    @SerializedName("order")
    val order: Int,
    @SerializedName("background_color_hex")
    val backgroundColorHex: String,
    @SerializedName("content_image")
    val contentImage: String,
    @SerializedName("content_title")
    val contentTitle: String?,
    @SerializedName("content_text")
    val contentText: String?,
    @SerializedName("cta_button_text")
    val buttonText: String?,
    @SerializedName("cta_button_url")
    val buttonUrl: String?,
    @SerializedName("duration")
    val duration: Long
)
