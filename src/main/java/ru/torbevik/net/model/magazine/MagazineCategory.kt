/*
 * Describes a magazine category whose "magazines" array is parsed element by element through the
 * Magazine mapping.
 */
package ru.torbevik.net.model.magazine

import com.google.gson.annotations.SerializedName

/**
 * Cover and colour remain raw strings, as in Magazine.
 */
data class MagazineCategory (
        @SerializedName("id")
        val id: Long,
        @SerializedName("name")
        val name: String,
        @SerializedName("magazines")
        val magazines: List<Magazine>,
        @SerializedName("cover")
        val coverUrl: String,
        @SerializedName("background_color_hex")
        val backgroundColorHex: String
)
