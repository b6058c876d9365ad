/*
 * One map-file entry that pairs a text location with its audio clip under an id.
 */
package ru.torbevik.data.mapfile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Par(
    @SerializedName("@id") val id: String,
    @SerializedName("text") val text: Text,
    @SerializedName("audio") val audio: Audio
)
