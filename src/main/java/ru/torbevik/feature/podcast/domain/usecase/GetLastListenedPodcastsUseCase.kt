/*
 * Calls getListenedPodcasts with its declared defaults, so it always asks for limit 20 at offset
 * 0.
 */
package ru.torbevik.feature.podcast.domain.usecase

import ru.torbevik.feature.podcast.domain.model.PodcastDomainModel
import ru.torbevik.feature.podcast.domain.repository.ListenedPodcastsRepository

/**
 * The first page of the podcasts listened to last.
 */
class GetLastListenedPodcastsUseCase(private val listenedPodcasts: ListenedPodcastsRepository) {

    suspend operator fun invoke(): List<PodcastDomainModel> = listenedPodcasts.getListenedPodcasts()
}
