package ru.torbevik.repository.local

import ru.torbevik.data.database.dao.PodcastEpisodeDao
import ru.torbevik.data.database.entity.PodcastEpisodeEntity

/**
 * Caches podcast episodes; episodes are looked up by podcast or by their own id.
 */
class PodcastEpisodeCache(private val dao: PodcastEpisodeDao) {
    suspend fun getEpisodesByPodcastId(podcastId: Long): List<PodcastEpisodeEntity> {
        return dao.findByPodcastId(podcastId)
    }

    /**
     * Returns a list even for a single id, so an unknown id gives an empty list rather than null.
     */
    suspend fun getEpisodesById(id: Long): List<PodcastEpisodeEntity> {
        return dao.findById(id)
    }

    suspend fun saveEpisode(episode: PodcastEpisodeEntity) {
        dao.insert(episode)
    }
}
