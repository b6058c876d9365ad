package ru.torbevik.feature.podcast.domain.model

import ru.torbevik.subscription.model.Subscription

/**
 * A podcast as the domain layer sees it; minimalSubscription is null when listening needs no
 * subscription.
 */
data class PodcastDomainModel(
    val identity: Long,
    val uri: String?,
    val name: String?,
    val description: String?,
    val slug: String?,
    val episodeCount: Int,
    val absoluteUrl: String?,
    val cover: String?,
    val minimalSubscription: Subscription?
)
