/*
 * Holds encryption statuses in memory in front of the Room gateway. Writes go to the database
 * first and then to the map. Reads query the database only on a miss and cache the result.
 */
package ru.torbevik.data.encryption

import ru.torbevik.data.model.EncryptionStatus

/**
 * Кеш статусов шифрования в памяти.
 */
class InMemoryEncryptionStatusCache(
        private val roomFileEncryptionStatusGateway: RoomEncryptionStatusGateway
) : EncryptionStatusGateway {

    /**
     * UNKNOWN results are cached too, so a file with no row is not queried again.
     */
    private val statuses = mutableMapOf<Long, EncryptionStatus>()

    override suspend fun setStatus(fileId: Long, status: EncryptionStatus) {
        // If the database write throws, the map is left unchanged.
        roomFileEncryptionStatusGateway.setStatus(fileId, status)
        statuses[fileId] = status
    }

    override suspend fun getStatus(fileId: Long): EncryptionStatus {
        return when {
            statuses.containsKey(fileId) -> statuses[fileId]!!

            else -> {
                val status = roomFileEncryptionStatusGateway.getStatus(fileId)
                statuses[fileId] = status
                status
            }

        }

    }

}
