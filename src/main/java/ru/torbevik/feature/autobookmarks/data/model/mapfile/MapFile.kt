/*
 * Root Gson model of a map file; body stays mutable after parsing.
 */
package ru.torbevik.feature.autobookmarks.data.model.mapfile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MapFile(
    @field:SerializedName("body") var body: Body
)
