/*
 * Suspend wrapper over PodcastEpisodeDao offering two list lookups, keyed by podcast id or by
 * episode id, and a single-row insert.
 */
package ru.torbevik.repository.local

import ru.torbevik.data.database.dao.PodcastEpisodeDao
import ru.torbevik.data.database.entity.PodcastEpisodeEntity

class PodcastEpisodeCache(private val dao: PodcastEpisodeDao) {
    suspend fun getEpisodesByBook(podcastId: Long): List<PodcastEpisodeEntity> {
        return dao.getPodcastEpisodes(podcastId)
    }

    /**
     * Order and the empty-list case follow the DAO's query, not this class.
     */
    suspend fun getEpisodesByEpisodeId(episodeId: Long): List<PodcastEpisodeEntity> {
        return dao.getPodcastEpisodesByEpisodeId(episodeId)
    }

    suspend fun saveEpisode(podcastEpisode: PodcastEpisodeEntity) {
        dao.insert(podcastEpisode)
    }
}
