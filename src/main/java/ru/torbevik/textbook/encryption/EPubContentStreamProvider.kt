/*
 * Opens an EPUB resource by absolute URL. It resolves the URL to a manifest href, opens that raw
 * entry, and routes it through decryption only when the checker flags that href.
 */
package ru.torbevik.textbook.encryption

import ru.torbevik.epub.EPub
import java.io.InputStream

class EPubContentStreamProvider(
    private val decryptTextBookContent: Lazy<TextBookDecryptor>,
    private val getEPubContentIdByAbsolutePath: ManifestItemResolver,
    private val isEPubContentEncrypted: EncryptedContentChecker
) {

    fun openContentStream(
        bookId: Long,
        ePub: EPub,
        contentAbsoluteUrl: String
    ): InputStream {
        val manifestHref = getEPubContentIdByAbsolutePath.findManifestHref(ePub, contentAbsoluteUrl)
        val inputStream = ePub.getContent(manifestHref)
        return if (isEPubContentEncrypted.isContentEncrypted(ePub, manifestHref)) {
            // The decryptor is lazy, so it is created only when the first encrypted entry is
            // opened.
            decryptTextBookContent.value.decryptStream(bookId, inputStream)
        } else inputStream
    }
}
