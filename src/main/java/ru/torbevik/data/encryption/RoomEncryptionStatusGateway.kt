/*
 * Persists encryption statuses through the DAO. Each status is mapped to an isEncrypted flag when
 * written and mapped back from that flag when read.
 */
package ru.torbevik.data.encryption

import ru.torbevik.data.database.dao.bookmarks.AudioFileEncryptionStatusDao
import ru.torbevik.data.database.entity.audio.AudioFileEncryptionStatusEntity
import ru.torbevik.data.model.EncryptionStatus

/**
 * Кеш статусов шифрования на основе БД Room.
 */
class RoomEncryptionStatusGateway(
        private val dao: AudioFileEncryptionStatusDao
) : EncryptionStatusGateway {

    override suspend fun setStatus(fileId: Long, status: EncryptionStatus) {
        when (status) {
            // UNKNOWN is never written; the early return skips the insert, so any existing row
            // stays as it is.
            EncryptionStatus.UNKNOWN -> return
            EncryptionStatus.ENCRYPTED -> AudioFileEncryptionStatusEntity(fileId = fileId, isEncrypted = true)
            EncryptionStatus.NOT_ENCRYPTED -> AudioFileEncryptionStatusEntity(fileId = fileId, isEncrypted = false)
        }.also { entity ->
            dao.insert(entity)
        }
    }

    override suspend fun getStatus(fileId: Long): EncryptionStatus {
        // A null result means the file has no row, and it reads back as UNKNOWN.
        val isEncrypted = dao.isEncrypted(fileId)

        return when {
            isEncrypted != null -> when {
                isEncrypted -> EncryptionStatus.ENCRYPTED
                else -> EncryptionStatus.NOT_ENCRYPTED
            }

            else -> EncryptionStatus.UNKNOWN
        }
    }

}
