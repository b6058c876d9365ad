package ru.torbevik.data.database.dao.bookmarks

import ru.torbevik.data.database.entity.audio.AudioFileEncryptionStatusEntity

interface TokenDao {
    /**
     * Returns a plain Boolean, with no nullable result for a missing id.
     */
    suspend fun isValid(id: Long): Boolean

    suspend fun insert(status: AudioFileEncryptionStatusEntity)
}
