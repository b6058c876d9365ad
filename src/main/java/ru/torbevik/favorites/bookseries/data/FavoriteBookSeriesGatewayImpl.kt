/*
 * Fetches followed book series as paged envelopes, either from a given URL or by page number for
 * the current profile. Profile requests are filtered by the FavoriteBookSeriesType name, and the
 * total comes from the meta of page 1.
 */
package ru.torbevik.favorites.bookseries.data

import ru.torbevik.favorites.booksets.data.FavoriteBookSeriesType
import ru.torbevik.feature.favorites.domain.EnvelopeSource
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.Series

class FavoriteBookSeriesGatewayImpl(
        private val api: MyBookApi,
        private val getProfile: GetProfile,
        private val getFavoriteBookSeriesType: FavoriteBookSeriesType
) : EnvelopeSource<Series> {
    override suspend fun loadByName(url: String): Envelope<Series> {
        return api.getSeriesByUrl(url).await()
    }

    override suspend fun loadById(page: Int): Envelope<Series> {
        val profile = getProfile()!!
        // The type name is read again on every call rather than cached. A null profile throws
        // NullPointerException before the request.
        return api.getFollowedSeries(profile.id, getFavoriteBookSeriesType.getTypeName(), page, 0).await()
    }

    // Requests a single item only to read the total count from the meta
    suspend fun getTotalCount(): Int {
        val profile = getProfile()!!
        return api.getFollowedSeries(profile.id, getFavoriteBookSeriesType.getTypeName(), 1, 0).await().meta.totalCount
    }
}
