/*
 * Immutable bookmark: a saved position in a track, with group and creation date.
 */
package ru.galtezo.audioplayer.data.model

import java.util.Date

data class AudioBookmark(
    val id: Long,
    val groupId: Long,
    val trackId: Long,
    val trackTitle: String,
    val position: Long,
    val createdAt: Date
)
