package ru.torbevik.net.model.magazine

import com.google.gson.annotations.SerializedName

/**
 * Each property maps to the JSON key named in its SerializedName annotation, so renaming a property leaves
 * the wire format unchanged. Colour stays a raw hex string.
 */
data class Magazine(
        @SerializedName("id")
        val id: Long,
        @SerializedName("name")
        val name: String,
        @SerializedName("slug")
        val slug: String,
        @SerializedName("article_count")
        val articleCount: Int,
        @SerializedName("issues_count")
        val issuesCount: Int,
        @SerializedName("cover")
        val coverUrl: String,
        @SerializedName("background_color_hex")
        val backgroundColorHex : String
)
