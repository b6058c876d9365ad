package ru.torbevik.feature.autobookmarks.data.model.mapfile

import androidx.annotation.Keep
import gb.c_2

/**
 * Kept so field names survive shrinking; the "@" names map to attributes, the plain ones to child
 * elements.
 */
@Keep
class Audio(
    @field:c_2("@clipBegin") val clipBegin: String,
    @field:c_2("@clipEnd") val clipEnd: String,
    @field:c_2("@src") val src: String
)
