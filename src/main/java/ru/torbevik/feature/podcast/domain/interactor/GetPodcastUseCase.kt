/*
 * Forwards the url to PodcastRepository; a null from the repository reaches the caller unchanged.
 */
package ru.torbevik.feature.podcast.domain.interactor

import ru.torbevik.feature.podcast.domain.model.PodcastDomainModel

class GetPodcastUseCase(private val repository: PodcastRepository) {

    suspend operator fun invoke(url: String): PodcastDomainModel? = repository.getPodcast(url)
}
