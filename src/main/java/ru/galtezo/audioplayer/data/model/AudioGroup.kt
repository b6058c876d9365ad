package ru.galtezo.audioplayer.data.model

import ru.galtezo.audioplayer.player.playlist.BaseTrack

/**
 * Audio book or Podcast.
 */
data class AudioGroup(
    val id: Long,
    val type: AudioGroupType,
    val name: String,
    val author: String,
    val cover: String,
    val tracks: List<BaseTrack>
)
