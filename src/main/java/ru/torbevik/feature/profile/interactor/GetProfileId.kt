/*
 * Returns the cached profile's id; throws NullPointerException when no profile is cached.
 */
package ru.torbevik.feature.profile.interactor

class GetProfileId(
    private val getProfile: GetProfile,
) {

    operator fun invoke(): Long {
        return getProfile()!!.id
    }
}
