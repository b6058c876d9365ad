package ru.torbevik.feature.autobookmarks.data.model.mapfile

import androidx.annotation.Keep
import gb.c_2

/**
 * Root of the parsed map file.
 */
@Keep
class MapFile(
    @field:c_2("body") var body: Body
)
