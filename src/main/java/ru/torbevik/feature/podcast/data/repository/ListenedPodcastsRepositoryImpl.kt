/*
 * Serves listened podcasts in two forms: mapped domain lists, and raw envelopes for paging. The
 * first page of the paging form starts at offset 0, and later pages come from a url. Only the list
 * path checks for a local profile; the paging paths call the server as they are.
 */
package ru.torbevik.feature.podcast.data.repository

import ru.torbevik.data.remote.model.response.PodcastResponse
import ru.torbevik.feature.podcast.domain.model.PodcastDomainModel
import ru.torbevik.feature.podcast.domain.repository.ListenedPodcastsRepository
import ru.torbevik.feature.profile.repository.LocalProfileGateway
import ru.torbevik.net.model.Envelope
import ru.torbevik.partner.api.PodcastApi
import ru.torbevik.podcast.databinding.toDomain

/**
 * Reads the listened podcasts of the signed-in user; with no profile there is nothing listened.
 */
class ListenedPodcastsRepositoryImpl(
    private val podcastApi: PodcastApi,
    private val profileIdInteractor: LocalProfileGateway
) : ListenedPodcastsRepository {

    override suspend fun getListenedPodcasts(limit: Int, offset: Int): List<PodcastDomainModel> {
        // Makes no server call at all when no profile is stored locally.
        if (profileIdInteractor.getProfile() == null) return emptyList()
        // No profile id is sent; the request carries only the order, limit and offset.
        return podcastApi.getListened(ORDER_LAST_LISTENED, limit, offset).objects.map { it.toDomain() }
    }

    override suspend fun getListenedPage(limit: Int): Envelope<PodcastResponse> =
        podcastApi.getListened(ORDER_LAST_LISTENED, limit, 0)

    /**
     * A later page is fetched with the whole url through getPodcast.
     */
    override suspend fun getPageByUrl(url: String): Envelope<PodcastResponse> =
        podcastApi.getPodcast(url)

    private companion object {
        /** Most recently listened first. */
        const val ORDER_LAST_LISTENED = "-last_listened"
    }
}
