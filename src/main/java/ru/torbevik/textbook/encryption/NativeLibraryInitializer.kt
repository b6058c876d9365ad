/*
 * Registers Tink's AES-CTR-HMAC streaming key manager and streaming AEAD wrapper, and must run
 * before streaming AEAD primitives are obtained from Tink's registry.
 */
package ru.torbevik.textbook.encryption

class NativeLibraryInitializer {

    companion object {
        // The registration runs at most once per process.
        private val initializer = lazy {
            // Passing true lets this key manager create new keys.
            com.google.crypto.tink.streamingaead.AesCtrHmacStreamingKeyManager.register(true)
            com.google.crypto.tink.streamingaead.StreamingAeadWrapper.register()
        }

        private fun runInitializer() { initializer.value }
    }

    fun initialize() = runInitializer()
}
