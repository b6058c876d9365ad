/*
 * Records for each audio file whether it is encrypted, and reads that flag back by file id.
 */
package ru.torbevik.data.database.dao.bookmarks

import ru.torbevik.data.database.entity.audio.AudioFileEncryptionStatusEntity

interface AudioFileEncryptionStatusDao {
    /**
     * Null for an id that has no row (as the generated query returns it).
     */
    suspend fun isEncrypted(fileId: Long): Boolean?

    suspend fun insert(status: AudioFileEncryptionStatusEntity)
}
