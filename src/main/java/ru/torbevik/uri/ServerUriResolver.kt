/*
 * Builds playlist URIs by putting the server path in front of a relative url.
 */
package ru.torbevik.uri

import android.net.Uri
import ru.torbevik.partner.ServerPathProvider
import ru.galtezo.audioplayer.domain.interactor.PlaylistUriFactory

class ServerUriResolver(private val getServerPath: ServerPathProvider) : PlaylistUriFactory {
    override fun createUri(url: String): Uri {
        var newUrl = url

        // Drop the leading slash before appending to the server path
        if (newUrl.startsWith("/")) newUrl = "/".toRegex().replaceFirst(newUrl, "")
        // No separator is added. For example, a server path "base/" and url "/list" give
        // "base/list".
        return Uri.parse(getServerPath.getServerPath() + newUrl)
    }
}
