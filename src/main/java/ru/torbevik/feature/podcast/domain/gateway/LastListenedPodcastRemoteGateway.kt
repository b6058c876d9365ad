/*
 * Turns ListenedPodcastsRepository's raw pages into the paginated list's Podcast items. Both
 * loaders fetch an Envelope of PodcastResponse and convert every object to the domain model and
 * then to the view model.
 */
package ru.torbevik.feature.podcast.domain.gateway

import ru.torbevik.data.remote.model.response.PodcastResponse
import ru.torbevik.feature.podcast.domain.repository.ListenedPodcastsRepository
import ru.torbevik.feature.podcast.listened.model.Podcast
import ru.torbevik.net.model.Envelope
import ru.torbevik.pagination.PaginatedRemoteGateway
import ru.torbevik.podcast.databinding.toDomain
import ru.torbevik.podcast.databinding.toView

/**
 * Pages of listened podcasts for a paginated list: the first by size, the next ones by the link
 * in the previous page's metadata.
 */
class LastListenedPodcastRemoteGateway(
    private val listenedPodcasts: ListenedPodcastsRepository
) : PaginatedRemoteGateway<Podcast> {

    override suspend fun loadPage(pageSize: Int): Envelope<Podcast> =
        listenedPodcasts.getListenedPage(pageSize).toPodcasts()

    override suspend fun loadPageByUrl(url: String): Envelope<Podcast> =
        listenedPodcasts.getPageByUrl(url).toPodcasts()

    /**
     * meta passes through as it is; the objects are converted in order, so a page of 20 responses
     * yields 20 podcasts.
     */
    private fun Envelope<PodcastResponse>.toPodcasts(): Envelope<Podcast> =
        Envelope(meta, objects.map { it.toDomain().toView() })
}
