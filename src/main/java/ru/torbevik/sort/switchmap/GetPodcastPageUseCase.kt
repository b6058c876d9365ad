/*
 * Fetches a page of podcast series by passing limit, offset and subscription unchanged to
 * PodcastRemoteGateway, so callers work out the offset themselves.
 */
package ru.torbevik.sort.switchmap

import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.Series
import ru.torbevik.podcast.data.gateway.PodcastRemoteGateway

/**
 * One page of the podcast list; offset counts podcasts, subscription filters by subscription type
 * (null for all).
 */
class GetPodcastPageUseCase(private val gateway: PodcastRemoteGateway) {

    suspend fun execute(limit: Int, offset: Int, subscription: String?): Envelope<Series> =
        gateway.getPodcastPage(limit, offset, subscription)
}
