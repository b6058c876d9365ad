/*
 * Pairs a string media id with a Long playback position; neither has a default.
 */
package ru.galtezo.audioplayer.data.model

data class PlaybackPosition(
    val mediaId: String,
    val positionMs: Long
)
