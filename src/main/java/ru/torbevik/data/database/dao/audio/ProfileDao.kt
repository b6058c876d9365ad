/*
 * Declares suspending save and read of a profile; reading can return null.
 */
package ru.torbevik.data.database.dao.audio

import ru.torbevik.data.database.profile.ProfileEntity

interface ProfileDao {
    suspend fun save(profile: ProfileEntity)

    suspend fun getProfile(): ProfileEntity?
}
