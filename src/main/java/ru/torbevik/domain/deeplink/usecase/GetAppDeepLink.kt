/*
 * Turns an incoming app link into a DeepLinkResult: payload-style query keys first, the full
 * address otherwise.
 */
package ru.torbevik.domain.deeplink.usecase

import android.net.Uri
import ru.torbevik.ui.push.switches.DeepLinkResult
import ru.torbevik.ui.push.switches.LinkDeeplink

/**
 * Where a link into the app leads: the push payload's keys given as query parameters, else the
 * address itself, to open as it is.
 */
class GetAppDeepLink {

    fun run(uri: Uri): DeepLinkResult? {
        val values = HashMap<String, String>()
        // Opaque URIs have no query to read, so they always fall through to the raw-link result.
        if (uri.isHierarchical) {
            for (name in uri.queryParameterNames) {
                // For a repeated name, getQueryParameter returns the first value only.
                uri.getQueryParameter(name)?.let { values[name] = it }
            }
        }
        // Null from readDeepLinkPayload, for example when no query keys match, produces a
        // LinkDeeplink holding the whole URI string.
        return readDeepLinkPayload(values) ?: LinkDeeplink(uri.toString())
    }
}
