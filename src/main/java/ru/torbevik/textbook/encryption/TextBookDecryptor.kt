package ru.torbevik.textbook.encryption

import f.f.c.a.t_2
import java.io.IOException
import java.io.InputStream
import java.security.GeneralSecurityException

class TextBookDecryptor(
    private val streamingAead: t_2,
    private val getTextBookCipherAssociatedData: DeviceKeyProvider,
) {

    @Throws(IOException::class, GeneralSecurityException::class)
    fun decryptStream(bookId: Long, encryptedStream: InputStream): InputStream {
        // The associated data derived from the book id must match the data used at encryption,
        // otherwise reading the returned stream fails.
        return streamingAead.b(
            encryptedStream,
            getTextBookCipherAssociatedData.getAeadKeyBytes(bookId)
        )
    }
}
