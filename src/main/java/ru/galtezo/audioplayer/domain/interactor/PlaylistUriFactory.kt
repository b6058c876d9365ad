/*
 * Declares how a file path becomes a Uri, which may be null.
 */
package ru.galtezo.audioplayer.domain.interactor

import android.net.Uri

interface PlaylistUriFactory {

    fun createUri(filePath: String): Uri?

}
