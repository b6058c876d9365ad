/*
 * Room row for one podcast episode, linking podcast, author, audio file and subscription by id,
 * with an order index.
 */
package ru.torbevik.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PodcastEpisodeEntity(
    @PrimaryKey
    val id: Long,
    val podcastId: Long,
    val title: String,
    val resourceUri: String,
    val coverUrl: String,
    val subscriptionId: Int,
    val authorId: Long,
    val audioFileId: Long,
    val episodeOrder: Int
)
