package ru.torbevik.feature.autobookmarks.data.model.mapfile

import androidx.annotation.Keep
import gb.c_2

/**
 * The "@" names map to attributes; parNum is mutable and may be reassigned after parsing.
 */
@Keep
class Text(
    @field:c_2("@xpath") val xpath: String,
    @field:c_2("@src") val src: String,
    @field:c_2("@part") val part: String,
    @field:c_2("@parNum") var parNum: Long
)
