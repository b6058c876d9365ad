/*
 * Returns the user's review of a book, preferring the locally stored one. Only on a local miss
 * does it need a profile, throwing UserUnauthorizedException when there is none. It then asks the
 * API for that user's reviews of the book and returns the first, or null if none.
 */
package ru.torbevik.data.userreview

import kotlinx.coroutines.rx2.await
import ru.torbevik.feature.profile.repository.LocalProfileGateway
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.profile.UserUnauthorizedException
import ru.torbevik.net.model.reviews.Review

class GetUserReviewUseCase(
    private val profileGateway: LocalProfileGateway,
    private val userReviewRepository: UserReviewRepository,
    private val api: MyBookApi
) {

    suspend fun getUserReview(bookId: Long): Review? {
        userReviewRepository.findReview(bookId = bookId)?.let { return it }
        val userProfile = profileGateway.getProfile() ?: throw UserUnauthorizedException()
        return api.getReviews(bookId, userProfile.id, 1, 0, /* html */ 1)
            .await()
            .objects
            .firstOrNull()
    }
}
