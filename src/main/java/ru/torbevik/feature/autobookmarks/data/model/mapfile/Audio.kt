/*
 * Gson model of an audio clip with begin, end and source; @Keep preserves the fields Gson fills by
 * name.
 */
package ru.torbevik.feature.autobookmarks.data.model.mapfile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Audio(
    @field:SerializedName("@clipBegin") val clipBegin: String,
    @field:SerializedName("@clipEnd") val clipEnd: String,
    @field:SerializedName("@src") val src: String
)
