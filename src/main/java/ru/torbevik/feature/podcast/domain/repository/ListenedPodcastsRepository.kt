/*
 * Offers listened podcasts either as a mapped list by limit and offset, or as raw envelopes for
 * paging: the first page by size, later ones by url.
 */
package ru.torbevik.feature.podcast.domain.repository

import ru.torbevik.feature.podcast.domain.model.PodcastDomainModel
import ru.torbevik.net.model.Envelope
import ru.torbevik.data.remote.model.response.PodcastResponse

/**
 * The podcasts the user has listened to, most recent first, a page at a time.
 */
interface ListenedPodcastsRepository {

    /**
     * With no arguments, the first 20 are read.
     */
    suspend fun getListenedPodcasts(limit: Int = 20, offset: Int = 0): List<PodcastDomainModel>

    suspend fun getListenedPage(limit: Int): Envelope<PodcastResponse>

    suspend fun getPageByUrl(url: String): Envelope<PodcastResponse>
}
