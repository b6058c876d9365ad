package ru.galtezo.audioplayer.player.playlist

import android.net.Uri

/**
 * Common data for a playable item; getMediaId is the key used to look tracks up.
 */
interface Track {

    fun getMediaId(): String
    fun getBookmarkId(): Long
    fun getStatisticsId(): Long
    fun getAuthorName(): String
    fun getIconPath(): Uri
    fun getDurationMs(): Long
    val name: String
    val path: Uri
}
