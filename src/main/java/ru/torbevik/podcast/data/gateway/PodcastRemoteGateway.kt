/*
 * Fetches one page of podcast series from the remote API. The call suspends until await returns
 * the envelope.
 */
package ru.torbevik.podcast.data.gateway

import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.Series

class PodcastRemoteGateway(private val api: MyBookApi) {
    /**
     * limit and offset go to the API unchanged, and subscription may be null.
     */
    suspend fun getPodcastPage(limit: Int, offset: Int, subscription: String?): Envelope<Series> {
        // first argument 1 requests podcast series
        return api.getSeries(1, limit, offset, subscription).await()
    }
}
