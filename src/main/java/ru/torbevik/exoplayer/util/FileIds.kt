/*
 * Reads the numeric file id from a uri's second-to-last path segment.
 */
package ru.torbevik.exoplayer.util

import android.net.Uri

internal fun parseFileId(uriToFile: String): Long {
    val uri = Uri.parse(uriToFile)
    return uri.pathSegments[uri.pathSegments.size - 2].toLong()
}
