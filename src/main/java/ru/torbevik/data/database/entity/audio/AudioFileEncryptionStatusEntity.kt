/*
 * Immutable value pairing an audio file id with whether that file is encrypted.
 */
package ru.torbevik.data.database.entity.audio

data class AudioFileEncryptionStatusEntity(
        val fileId: Long,
        val isEncrypted: Boolean
)
