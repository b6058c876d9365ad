/*
 * Reports the cached profile's partner flag, treating a missing profile as false.
 */
package ru.torbevik.feature.profile.interactor

class IsPartner(
    private val getProfile: GetProfile,
) {

    fun isPartner() = getProfile()?.isPartner ?: false
}
