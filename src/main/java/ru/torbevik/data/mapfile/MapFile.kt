/*
 * Root object of the map-file JSON, with a reassignable body.
 */
package ru.torbevik.data.mapfile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MapFile(
    @SerializedName("body") var body: Body
)
