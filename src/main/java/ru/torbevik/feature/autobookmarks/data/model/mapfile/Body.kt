/*
 * Gson model holding the list of Seq entries read from the "seq" key.
 */
package ru.torbevik.feature.autobookmarks.data.model.mapfile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import ru.torbevik.data.mapfile.Seq

@Keep
class Body(
    @field:SerializedName("seq") val seq: List<Seq>
)
