/*
 * Loads the native "encryption" library on first use of the object and exposes two native
 * functions returning strings.
 */
package ru.torbevik.feature.security

object EncryptionKey {
    init {
        System.loadLibrary("encryption")
    }

    external fun aeadEncryptionKey(value: String, xorNoise: Long): String

    external fun audioFileEncryptionKey(xorNoise: String): String
}
