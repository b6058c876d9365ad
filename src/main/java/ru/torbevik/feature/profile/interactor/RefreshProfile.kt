/*
 * Passes the cached profile, or null, back into SetProfile, so its side effects run again.
 */
package ru.torbevik.feature.profile.interactor

class RefreshProfile(
    private val getProfile: GetProfile,
    private val setProfile: SetProfile,
) {

    operator fun invoke() {
        val profile = getProfile()
        setProfile.apply(profile)
    }
}
