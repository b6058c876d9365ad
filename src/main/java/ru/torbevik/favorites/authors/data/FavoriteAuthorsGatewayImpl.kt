/*
 * Fetches followed authors as paged envelopes, either from a given URL or by page number for the
 * current profile, and reads the total from the meta of page 1.
 */
package ru.torbevik.favorites.authors.data

import ru.torbevik.feature.favorites.domain.EnvelopeSource
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.net.FollowedAuthor
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Envelope

class FavoriteAuthorsGatewayImpl(
        private val api: MyBookApi,
        private val getProfile: GetProfile
) : EnvelopeSource<FollowedAuthor> {
    override suspend fun loadByName(url: String): Envelope<FollowedAuthor> {
        return api.getFollowedAuthorsByUrl(url).await()
    }

    override suspend fun loadById(page: Int): Envelope<FollowedAuthor> {
        // If getProfile() returns null, this throws NullPointerException before any request is
        // made.
        val profile = getProfile()!!
        return api.getFollowedAuthors(profile.id, page, 0).await()
    }

    // Requests a single item only to read the total count from the meta
    suspend fun getTotalCount(): Int {
        val profile = getProfile()!!
        return api.getFollowedAuthors(profile.id, 1, 0).await().meta.totalCount
    }
}
