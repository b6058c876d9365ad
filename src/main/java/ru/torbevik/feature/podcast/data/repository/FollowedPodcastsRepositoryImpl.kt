/*
 * Fetches one page of a profile's favourite podcasts from PodcastApi and maps each response object
 * to the domain model. Limit and offset pass through unchanged, and errors from the call reach the
 * caller.
 */
package ru.torbevik.feature.podcast.data.repository

import ru.torbevik.feature.podcast.domain.model.PodcastDomainModel
import ru.torbevik.feature.podcast.domain.repository.FollowedPodcastsRepository
import ru.torbevik.partner.api.PodcastApi
import ru.torbevik.podcast.databinding.toDomain

class FollowedPodcastsRepositoryImpl(
    private val podcastApi: PodcastApi
) : FollowedPodcastsRepository {

    override suspend fun getFollowedPodcasts(profileId: Long, limit: Int, offset: Int): List<PodcastDomainModel> =
        podcastApi.getFavorite(profileId, limit, offset).objects.map { it.toDomain() }
}
