package ru.torbevik.feature.autobookmarks.data.model.mapfile

import androidx.annotation.Keep
import gb.c_2

/**
 * Holds the seq children under the body element.
 */
@Keep
class Body(
    @field:c_2("seq") val seq: List<Seq>
)
