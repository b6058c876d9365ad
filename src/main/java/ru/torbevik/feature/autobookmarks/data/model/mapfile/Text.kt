/*
 * Gson model of a text reference by xpath, source and part; parNum is a var, so it can change
 * after parsing.
 */
package ru.torbevik.feature.autobookmarks.data.model.mapfile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Text(
    @field:SerializedName("@xpath") val xpath: String,
    @field:SerializedName("@src") val src: String,
    @field:SerializedName("@part") val part: String,
    @field:SerializedName("@parNum") var parNum: Long
)
