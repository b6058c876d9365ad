package ru.torbevik.data.encryption.switchmaps

import ru.torbevik.data.encryption.EncryptionStatusGateway
import ru.torbevik.data.model.EncryptionStatus

class IsFileNeedsEncryption(
    private val isAudioFilesEncryptionEnabled: IsAudioFilesEncryptionEnabled,
    private val fileEncryptionStatusGateway: EncryptionStatusGateway
) {

    /**
     * @return True file needs to be encrypted. Otherwise False.
     */
    suspend fun needsEncryption(fileId: Long): Boolean {
        // The when expression covers every status without an else branch, so adding a new status
        // forces this mapping to be revisited.
        return when (fileEncryptionStatusGateway.getStatus(fileId)) {
            EncryptionStatus.NOT_ENCRYPTED -> false
            EncryptionStatus.ENCRYPTED -> true
            // Unknown status falls back to the global flag, so with the flag on every unrecorded
            // file is treated as needing encryption.
            EncryptionStatus.UNKNOWN -> {
                // Если мы не знаем, зашифрован ли файл, будем считать что нужно зашифровать если сам флаг включен
                isAudioFilesEncryptionEnabled.isEnabled()
            }
        }
    }
}
