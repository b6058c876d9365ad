/*
 * Compares a link's host, ignoring case, with the host of the domain, which is read again on every
 * call.
 */
package ru.torbevik.feature.links.domain

import android.net.Uri
import ru.torbevik.ApiUrls

/**
 * Tells links into the app's own site (the server domain or one of its subdomains) from links to
 * anywhere else; the first open in the app, the others in a browser.
 */
class LinkResolver(private val domain: () -> String = ApiUrls::getDomain) {

    fun isAppLink(uri: Uri): Boolean {
        // Links with no host, such as relative ones, never count as app links.
        val host = uri.host ?: return false
        val appHost = Uri.parse(domain()).host ?: return false
        // && binds tighter than ||. With appHost "x.y.z": "x.y.z" passes the first check and
        // "m.x.y.z" the second. "y.z" passes the third because it holds a dot, while "z" fails it.
        return host.equals(appHost, ignoreCase = true) ||
            host.endsWith(".$appHost", ignoreCase = true) ||
            appHost.endsWith(".$host", ignoreCase = true) && host.count { it == '.' } >= 1
    }
}
