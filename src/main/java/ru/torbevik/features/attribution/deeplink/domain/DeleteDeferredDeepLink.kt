/*
 * Removes the stored link through DeepLinkStorage; after it, GetDeferredDeepLink returns null
 * until another link is saved.
 */
package ru.torbevik.features.attribution.deeplink.domain

import ru.torbevik.features.attribution.deeplink.DeepLinkStorage

/** Forgets the deferred deep link once it has been read, so it is opened only once. */
class DeleteDeferredDeepLink(private val deepLinkStorage: DeepLinkStorage) {

    fun run() {
        deepLinkStorage.delete()
    }
}
