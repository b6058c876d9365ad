/*
 * Properties shared by every playable track; path may be null, but iconPath may not.
 */
package ru.galtezo.audioplayer.player.playlist

import android.net.Uri

interface Track {

    val mediaId: String
    val bookmarkId: Long
    val statisticsId: Long
    val authorName: String
    val iconPath: Uri
    val durationMs: Long
    val name: String
    val path: Uri?
}
