/*
 * Keeps the profile in a memory field that is loaded once from ProfileDao when the gateway is
 * constructed. After that, reads and writes touch only this field, never the database.
 */
package ru.torbevik.feature.profile.repository

import kotlinx.coroutines.runBlocking
import ru.torbevik.data.database.dao.audio.ProfileDao
import ru.torbevik.feature.profile.genders.toDomain
import ru.torbevik.net.model.profile.Profile

internal class RoomProfileGateway(
    private val profileDao: ProfileDao,
) : LocalProfileGateway {

    private var profile: Profile? = null

    init {
        // Load the stored profile into memory before the gateway is used
        runBlocking {
            // Blocks the constructing thread on the DAO query.
            val storedProfile = profileDao.getProfile()
            setProfile(storedProfile?.toDomain())
        }
    }

    override fun getProfile(): Profile? = profile

    override fun hasProfile(): Boolean = getProfile() != null

    override fun setProfile(profile: Profile?) {
        this.profile = profile
    }
}
