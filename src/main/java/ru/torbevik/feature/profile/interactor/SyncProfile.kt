/*
 * Fetches the profile from the server, saves it and applies it. On failure it logs the error and
 * throws FailedToObtainProfileException only when no profile is cached. invokeRx wraps the same
 * work as an RxJava Completable.
 */
package ru.torbevik.feature.profile.interactor

import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import ru.torbevik.net.MyBookApi
import timber.log.Timber

class SyncProfile(
    private val api: MyBookApi,
    private val getProfile: GetProfile,
    private val saveProfile: SaveProfile,
    private val setProfile: SetProfile,
) {

    suspend operator fun invoke() {
        // Request errors and an empty objects list both end in onFailure.
        runCatching { api.getProfile().await() }
            .mapCatching { it.objects.first() }
            .onSuccess { profile ->
                saveProfile(profile)
                setProfile.apply(profile)
            }
            .onFailure { cause ->
                Timber.e(Exception("Failed to load user profile from server", cause))
                if (getProfile() == null) {
                    throw FailedToObtainProfileException(cause)
                }
            }
    }

    /**
     * A thrown failure reaches subscribers as the Completable's onError.
     */
    fun invokeRx(): Completable = rxCompletable { invoke() }

    class FailedToObtainProfileException(
        cause: Throwable,
    ) : Exception(cause)
}
