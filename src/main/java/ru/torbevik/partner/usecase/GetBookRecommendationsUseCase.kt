/*
 * Requests book recommendations for the local profile.
 */
package ru.torbevik.partner.usecase

import ru.torbevik.feature.profile.repository.LocalProfileGateway
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.recommendation.BookRecommendationRequest

class GetBookRecommendationsUseCase(private val api: MyBookApi, private val profileGateway: LocalProfileGateway) {

    suspend fun get(): List<BookInfo> {
        val profile = profileGateway.getProfile()
        // The profile may be absent, and then userId is sent as null.
        val request = BookRecommendationRequest(
            "reco-click/recommend/",
            data = BookRecommendationRequest.Data(
                userId = profile?.id
            )
        )
        // A null books field becomes an empty list, so callers never receive null.
        return api.getBookRecommendations(request).await().books.orEmpty()
    }
}
