/*
 * Supplies the key bytes for AEAD encryption, which are derived natively from the device id and
 * the requested length.
 */
package ru.torbevik.textbook.encryption

import ru.torbevik.feature.security.EncryptionKey

class DeviceKeyProvider(
    private val deviceId: String
) {

    fun getAeadKeyBytes(length: Long): ByteArray {
        // Any exception from the native call is captured rather than thrown, so callers always get
        // bytes.
        val result = runCatching {
            EncryptionKey.aeadEncryptionKey(deviceId, length)
                .toByteArray()
        }
        if (result.exceptionOrNull() != null) {
            timber.log.Timber.d("Failed to obtain encryption key from jni")
        }
        // Falls back to a fixed key when the native key cannot be obtained.
        return result.getOrDefault("Acme".toByteArray())
    }
}
