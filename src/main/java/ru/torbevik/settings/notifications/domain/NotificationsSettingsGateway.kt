/*
 * Sends email-subscription changes for the current profile to MyBookApi, one call per email
 * category, each suspending on await() and returning the Profile the API sends back. The profile
 * id is read once, at construction, so every toggle targets that same profile.
 */
package ru.torbevik.settings.notifications.domain

import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.profile.IsSubscribedToBookRecommendationEmails
import ru.torbevik.net.model.profile.IsSubscribedToGameContestEmails
import ru.torbevik.net.model.profile.IsSubscribedToPromotionAndDiscountEmails
import ru.torbevik.net.model.profile.Profile

class NotificationsSettingsGateway(
    private val myBookApi: MyBookApi,
    getProfile: GetProfile,
) {

    /**
     * getProfile runs during construction, and a null result throws IllegalStateException, so the
     * gateway cannot be built before a profile exists.
     */
    private val profileId = getProfile().run {
        checkNotNull(this) { "Profile can't be null" }
        id
    }

    /**
     * The new state is passed in by the caller, and nothing is read or flipped locally.
     */
    suspend fun toggleBookRecommendation(enabled: Boolean): Profile {
        return myBookApi
            .updateRecommendationEmailSubscription(
                profileId,
                IsSubscribedToBookRecommendationEmails(enabled),
            )
            .await()
    }

    suspend fun toggleGameContest(enabled: Boolean): Profile {
        return myBookApi
            .updateGameContestEmailSubscription(
                profileId,
                IsSubscribedToGameContestEmails(enabled),
            )
            .await()
    }

    suspend fun togglePromo(enabled: Boolean): Profile {
        return myBookApi
            .updatePromotionAndDiscountEmailSubscription(
                profileId,
                IsSubscribedToPromotionAndDiscountEmails(enabled),
            )
            .await()
    }
}
