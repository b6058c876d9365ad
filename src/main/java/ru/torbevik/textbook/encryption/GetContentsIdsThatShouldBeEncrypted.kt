/*
 * Picks the EPUB parts to encrypt. When the setting is off it returns none. Otherwise it returns
 * the ids of XHTML manifest items referenced by linear spine entries, in spine order.
 */
package ru.torbevik.textbook.encryption

import ru.torbevik.epub.EPub

class GetContentsIdsThatShouldBeEncrypted(
    private val isTextBookEncryptionEnabled: EncryptAfterDownloadSetting
) {
    fun getEncryptedContentHrefs(epub: EPub): List<String> {
        return if (!isTextBookEncryptionEnabled.isEnabled()) {
            emptyList()
        } else {
            with(epub.opfPackage) {
                val xhtmlManifestItems = manifest.items.filter { it.mediaType == "application/xhtml+xml" }.associateBy { it.id }
                // A missing linear attribute counts as linear; "no" or any other value excludes
                // the item.
                spine.items.filter { it.linear == null || it.linear == "yes" }.mapNotNull {
                    // A linear spine item with no matching XHTML manifest entry is skipped.
                    xhtmlManifestItems[it.idref]
                }
            }.map { it.id }
        }
    }
}
