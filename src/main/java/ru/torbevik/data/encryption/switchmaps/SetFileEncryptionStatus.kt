/*
 * Stores a file's encryption status through the gateway in one suspend call, with no logic of its
 * own.
 */
package ru.torbevik.data.encryption.switchmaps

import ru.torbevik.data.encryption.EncryptionStatusGateway
import ru.torbevik.data.model.EncryptionStatus

class SetFileEncryptionStatus(private val gateway: EncryptionStatusGateway) {

    suspend fun setStatus(fileId: Long, status: EncryptionStatus) {
        gateway.setStatus(fileId, status)
    }
}
