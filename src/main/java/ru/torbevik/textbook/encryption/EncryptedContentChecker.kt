/*
 * Tells whether a content id is among the ids listed as encrypted for the EPub, and lets fetch
 * failures propagate.
 */
package ru.torbevik.textbook.encryption

import ru.torbevik.epub.EPub

class EncryptedContentChecker(private val getEPubEncryptedContentIdList: EncryptedContentIdFetcher) {

    @Throws(Exception::class)
    fun isContentEncrypted(ePub: EPub, contentId: String): Boolean {
        return getEPubEncryptedContentIdList.getEncryptedContentHrefs(ePub).contains(contentId)
    }
}
