/*
 * Converts a playlist track into an androidx media2 MediaItem whose metadata holds the track's
 * media id, URI, title, author, album and artwork URI.
 */
package ru.galtezo.audioplayer.player.playlist

import androidx.media2.common.MediaItem
import androidx.media2.common.MediaMetadata
import androidx.media2.common.MediaMetadata.METADATA_KEY_ALBUM
import androidx.media2.common.MediaMetadata.METADATA_KEY_ART_URI
import androidx.media2.common.MediaMetadata.METADATA_KEY_AUTHOR
import androidx.media2.common.MediaMetadata.METADATA_KEY_DISPLAY_TITLE
import androidx.media2.common.MediaMetadata.METADATA_KEY_MEDIA_ID
import androidx.media2.common.MediaMetadata.METADATA_KEY_MEDIA_URI
import androidx.media2.common.MediaMetadata.METADATA_KEY_TITLE

fun BaseTrack.toMediaItem(): MediaItem {
    return MediaItem.Builder().apply {
        setMetadata(MediaMetadata.Builder().apply {
            putString(METADATA_KEY_MEDIA_ID, mediaId)
            putString(METADATA_KEY_MEDIA_URI, path.toString())
            putString(METADATA_KEY_TITLE, name)
            // The same name fills both the title key and the display title key.
            putString(METADATA_KEY_DISPLAY_TITLE, name)
            putString(METADATA_KEY_AUTHOR, authorName)
            // The album is the podcast title or the book title, depending on the subtype.
            // this@toMediaItem is needed because inside apply, this refers to the metadata
            // builder.
            putString(
                METADATA_KEY_ALBUM,
                when (this@toMediaItem) {
                    is PodcastEpisode -> this@toMediaItem.podcastTitle
                    is AudioBookChapter -> this@toMediaItem.bookTitle
                }
            )
            putString(METADATA_KEY_ART_URI, iconPath.toString())
        }.build())
    }.build()
}
