/*
 * Body of a parsed map file, holding its list of sequences.
 */
package ru.torbevik.data.mapfile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Body(
    @SerializedName("seq") val seq: List<Seq>
)
