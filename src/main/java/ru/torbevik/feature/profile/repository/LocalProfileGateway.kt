/*
 * Read and write access to the current profile, where null means none is present.
 */
package ru.torbevik.feature.profile.repository

import ru.torbevik.net.model.profile.Profile

interface LocalProfileGateway {
    fun getProfile(): Profile?
    fun setProfile(profile: Profile?)
    fun hasProfile(): Boolean
}
