/*
 * Pages through a given profile's favourites; with the default arguments a call asks for the first
 * 20.
 */
package ru.torbevik.feature.podcast.domain.repository

import ru.torbevik.feature.podcast.domain.model.PodcastDomainModel

/**
 * The podcasts the user follows (the podcast series added to favorites).
 */
interface FollowedPodcastsRepository {

    suspend fun getFollowedPodcasts(profileId: Long, limit: Int = 20, offset: Int = 0): List<PodcastDomainModel>
}
