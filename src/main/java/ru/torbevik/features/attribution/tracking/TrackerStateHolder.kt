/*
 * Hands the tracker's link to DeferredLinkRepository, the same place AppsFlyer links go, so a
 * later link replaces an earlier one.
 */
package ru.torbevik.features.attribution.tracking

import android.net.Uri
import ru.torbevik.features.attribution.deeplink.domain.DeferredLinkRepository

/** Receives a deep link found by a tracker (AppMetrica's install referrer) and keeps it as deferred. */
class TrackerStateHolder(private val deferredLinkRepository: DeferredLinkRepository) {

    fun handleDeepLink(uri: Uri) {
        deferredLinkRepository.save(uri)
    }
}
