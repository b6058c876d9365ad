/*
 * Returns the audio file key as UTF-8 bytes. It asks EncryptionKey for a key tied to deviceId, and
 * on any thrown Throwable it logs at debug level and substitutes a constant string rather than
 * failing.
 */
package ru.torbevik.exoplayer.crypto

import com.google.android.exoplayer2.util.Util

import ru.torbevik.feature.security.EncryptionKey

import timber.log.Timber

class AudioKeyProvider constructor(
    private val deviceId: String
) {

    fun getAudioKey(): ByteArray {
        val encryptionKeyResult = runCatching {
            EncryptionKey.audioFileEncryptionKey(deviceId)
        }
        // Only a fixed message is logged; the caught exception itself is discarded.
        encryptionKeyResult.exceptionOrNull()?.let {
            Timber.d("Failed to obtain audio book file encryption key from jni")
        }
        // Fall back to a built-in key when the native key cannot be obtained
        val keyString = when {
            encryptionKeyResult.isFailure -> "AUDIO_FALLBACK_KEY_PLACEHOLDER"
            else -> encryptionKeyResult.getOrThrow()
        }
        return Util.getUtf8Bytes(keyString)
    }
}
