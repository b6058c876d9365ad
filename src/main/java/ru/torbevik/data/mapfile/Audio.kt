/*
 * Gson model of an audio clip: the source and the clip begin and end, kept as raw strings.
 */
package ru.torbevik.data.mapfile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Audio(
    @SerializedName("@clipBegin") val clipBegin: String,
    @SerializedName("@clipEnd") val clipEnd: String,
    @SerializedName("@src") val src: String
)
