/*
 * Contract for turning a path plus width and height into a Uri.
 */
package ru.torbevik.data.storage

import android.net.Uri

interface UriFactory {
    fun buildUri(path: String, width: Int, height: Int): Uri
}
