/*
 * Builds an Android Uri from a path at a given width and height by parsing the string buildSizeUrl
 * returns.
 */
package ru.torbevik.data.storage

import android.net.Uri
import app.ui2.buildSizeUrl

internal class DefaultUriFactory : UriFactory {
    override fun buildUri(path: String, width: Int, height: Int): Uri =
        Uri.parse(buildSizeUrl(width, height, path))
}
