/*
 * Turns the encrypted content paths from the EPub's encryption metadata into manifest item ids by
 * matching each path against the manifest hrefs.
 */
package ru.torbevik.textbook.encryption

import ru.torbevik.epub.EPub

class EncryptedContentIdFetcher(private val getEPubEncryptedContentPathList: EncryptedContentPathReader) {

    @Throws(Exception::class)
    fun getEncryptedContentHrefs(ePub: EPub): List<String> {
        val items = ePub.opfPackage.manifest.items
        // A path with no manifest item whose href exactly equals it makes first throw.
        return getEPubEncryptedContentPathList.getEncryptedContentPaths(ePub)
            .map { path -> items.first { it.href == path } }
            .map { it.id }
    }
}
