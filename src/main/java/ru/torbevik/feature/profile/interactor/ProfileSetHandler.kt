/*
 * Applies a new profile across the app. A null profile only clears the in-memory cache. A non-null
 * profile refreshes wallets, sets the analytics profile and push registration, persists and caches
 * the profile, posts ProfileUpdatedEvent, and then sends the new-user and user-id analytics.
 * Persisting comes before the event so that listeners see the stored profile.
 */
package ru.torbevik.feature.profile.interactor

import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.bookmark.EventBusUtils
import ru.torbevik.eventbus.ProfileUpdatedEvent
import ru.torbevik.analytics.profile.NewUserTracker
import ru.torbevik.analytics.tracker.AnalyticsBroadcaster
import ru.torbevik.wallet.usecase.RefreshWalletsUseCase
import ru.torbevik.feature.profile.repository.LocalProfileGateway
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.net.registration.PushInitializer

class ProfileSetHandler internal constructor(
    private val localProfileGateway: LocalProfileGateway,
    private val updateWallets: RefreshWalletsUseCase,
    private val updatePushToken: PushInitializer,
    private val saveProfile: SaveProfile,
    private val sendNewUserEvent: NewUserTracker,
    private val setAnalyticsUserId: AnalyticsBroadcaster,
) : SetProfile {

    override fun apply(profile: Profile?) {
        // A null profile skips every side effect below, including the database write; only the
        // in-memory copy is cleared.
        if (profile == null) {
            localProfileGateway.setProfile(null)
            return
        }

        updateWallets.refreshWallets()
        AnalyticsTracker.setUserProfile(profile!!)
        updatePushToken.initPush()
        // Persists and caches the profile before ProfileUpdatedEvent is posted, so listeners read
        // the new profile.
        saveProfile.invokeBlocking(profile)
        localProfileGateway.setProfile(profile)
        EventBusUtils.register(ProfileUpdatedEvent())
        sendNewUserEvent.trackNewUser()
        setAnalyticsUserId.broadcastUserId(profile.id)
    }
}
