/*
 * Stores podcast episodes and lists them by podcast, using either the podcast id or the id of any
 * episode of that podcast.
 */
package ru.torbevik.data.database.dao

import ru.torbevik.data.database.entity.PodcastEpisodeEntity

interface PodcastEpisodeDao {
    suspend fun getPodcastEpisodes(podcastId: Long): List<PodcastEpisodeEntity>

    /**
     * All episodes of the podcast that owns the given episode.
     */
    suspend fun getPodcastEpisodesByEpisodeId(episodeId: Long): List<PodcastEpisodeEntity>

    suspend fun insert(episode: PodcastEpisodeEntity)
}
