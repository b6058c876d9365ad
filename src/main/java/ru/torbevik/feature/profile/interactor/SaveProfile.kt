/*
 * Writes a profile to the database, then to the in-memory gateway; if the DAO write throws, the
 * cache stays unchanged.
 */
package ru.torbevik.feature.profile.interactor

import kotlinx.coroutines.runBlocking
import ru.torbevik.data.database.dao.audio.ProfileDao
import ru.torbevik.feature.profile.genders.toDb
import ru.torbevik.feature.profile.repository.LocalProfileGateway
import ru.torbevik.net.model.profile.Profile

class SaveProfile(
    private val profileDao: ProfileDao,
    private val localProfileGateway: LocalProfileGateway,
) {

    suspend operator fun invoke(profile: Profile) {
        profileDao.save(profile.toDb())
        localProfileGateway.setProfile(profile)
    }

    fun invokeBlocking(profile: Profile) {
        // Blocks the calling thread until both writes complete.
        runBlocking {
            invoke(profile)
        }
    }
}
