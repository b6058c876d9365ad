/*
 * Calls getPodcast with the url and keeps only the first object of the envelope, mapped to the
 * domain model. An empty list gives null, and further objects are ignored.
 */
package ru.torbevik.feature.podcast.domain.interactor

import ru.torbevik.feature.podcast.domain.model.PodcastDomainModel
import ru.torbevik.partner.api.PodcastApi
import ru.torbevik.podcast.databinding.toDomain

/**
 * Loads one podcast by its resource url; null when the server returns none.
 */
class PodcastRepository(private val api: PodcastApi) {

    suspend fun getPodcast(url: String): PodcastDomainModel? =
        api.getPodcast(url).objects.firstOrNull()?.toDomain()
}
