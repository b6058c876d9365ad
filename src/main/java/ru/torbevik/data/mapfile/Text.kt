/*
 * Text location for a par entry: source, xpath and part strings, plus a parNum that can be changed
 * after parsing.
 */
package ru.torbevik.data.mapfile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Text(
    @SerializedName("@xpath") val xpath: String,
    @SerializedName("@src") val src: String,
    @SerializedName("@part") val part: String,
    @SerializedName("@parNum") var parNum: Long
)
