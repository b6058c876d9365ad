/*
 * A map-file sequence with an id and its ordered par entries.
 */
package ru.torbevik.data.mapfile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Seq(
    @SerializedName("@id") val id: String,
    @SerializedName("par") val par: List<Par>
)
