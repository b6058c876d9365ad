/*
 * Exposes PodcastAvailability as an invokable use case; each call reads the config again.
 */
package ru.torbevik.feature.podcast.domain.usecase

import ru.torbevik.feature.podcast.domain.interactor.PodcastAvailability

class IsPodcastInMyBooksEnabledUseCase(private val availability: PodcastAvailability) {

    operator fun invoke(): Boolean = availability.isAvailable()
}
