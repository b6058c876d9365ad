/*
 * Reads DeepLinkStorage without removing the link, so repeated calls return the same Uri until it
 * is deleted.
 */
package ru.torbevik.features.attribution.deeplink.domain

import android.net.Uri
import ru.torbevik.features.attribution.deeplink.DeepLinkStorage

/** The stored deferred deep link, or null when there is none. */
class GetDeferredDeepLink(private val deepLinkStorage: DeepLinkStorage) {

    fun run(): Uri? = deepLinkStorage.get()
}
