/*
 * Wraps an encrypted book stream in a Tink streaming AEAD decrypting stream, using per-book bytes
 * from DeviceKeyProvider.
 */
package ru.torbevik.textbook.encryption

import com.google.crypto.tink.StreamingAead
import java.io.IOException
import java.io.InputStream
import java.security.GeneralSecurityException

class TextBookDecryptor(
    private val streamingAead: StreamingAead,
    private val getTextBookCipherAssociatedData: DeviceKeyProvider,
) {

    @Throws(IOException::class, GeneralSecurityException::class)
    fun decryptStream(bookId: Long, encryptedStream: InputStream): InputStream {
        // The bytes from getAeadKeyBytes(bookId) are passed as associated data, so they must match
        // the encryption side or reading fails.
        return streamingAead.newDecryptingStream(
            encryptedStream,
            getTextBookCipherAssociatedData.getAeadKeyBytes(bookId)
        )
    }
}
