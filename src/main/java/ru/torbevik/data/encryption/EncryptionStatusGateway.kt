/*
 * Suspending read and write access to a file's encryption status, keyed by file id.
 */
package ru.torbevik.data.encryption

import ru.torbevik.data.model.EncryptionStatus

interface EncryptionStatusGateway {

    suspend fun setStatus(fileId: Long, status: EncryptionStatus)

    suspend fun getStatus(fileId: Long): EncryptionStatus

}
