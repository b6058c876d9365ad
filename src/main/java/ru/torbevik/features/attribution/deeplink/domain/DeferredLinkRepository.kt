/*
 * AppsFlyerConversionHandler and TrackerStateHolder both write through it; since storage keeps one
 * link, the latest save wins.
 */
package ru.torbevik.features.attribution.deeplink.domain

import android.net.Uri
import ru.torbevik.features.attribution.deeplink.DeepLinkStorage

/** Where the attribution sources put the deferred deep link they received. */
class DeferredLinkRepository(private val deepLinkStorage: DeepLinkStorage) {

    fun save(uri: Uri) {
        deepLinkStorage.save(uri)
    }
}
