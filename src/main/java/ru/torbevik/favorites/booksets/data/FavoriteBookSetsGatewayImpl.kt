/*
 * Fetches followed booksets as paged envelopes, then replaces each listed item with a full bookset
 * fetched by its id. The meta of the list response is kept, and the total comes from the meta of
 * page 1.
 */
package ru.torbevik.favorites.booksets.data

import ru.torbevik.feature.favorites.domain.EnvelopeSource
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Bookset
import ru.torbevik.net.model.Envelope

class FavoriteBookSetsGatewayImpl(
        private val api: MyBookApi,
        private val getProfile: GetProfile
) : EnvelopeSource<Bookset> {
    override suspend fun loadByName(url: String): Envelope<Bookset> {
        val envelope = api.getBooksetsByUrl(url).await()
        // The map fetches the booksets one after another, so a page of n items costs n+1 requests.
        // Any failed fetch fails the whole page.
        val resultList = envelope.objects.map { getBookset(it.id) }
        return Envelope(envelope.meta, resultList)
    }

    override suspend fun loadById(page: Int): Envelope<Bookset> {
        val profile = getProfile()!!
        val envelope = api.getFollowedBooksets(profile.id, page, 0).await()
        val resultList = envelope.objects.map { getBookset(it.id) }
        return Envelope(envelope.meta, resultList)
    }

    // Requests a single item only to read the total count from the meta
    suspend fun getTotalCount(): Int {
        val profile = getProfile()!!
        return api.getFollowedBooksets(profile.id, 1, 0).await().meta.totalCount
    }

    private suspend fun getBookset(id: Long) = api.getBookset(id, 10).await()
}
