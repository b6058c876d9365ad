/*
 * An audiobook chapter as a playlist entry; its bookTitle serves as the notification subtext and
 * as the media item's album.
 */
package ru.galtezo.audioplayer.player.playlist

import android.net.Uri

data class AudioBookChapter(
    override val mediaId: String,
    override val bookmarkId: Long,
    override val statisticsId: Long,
    val subscriptionId: Int,
    override val path: Uri?,
    override val name: String,
    override val authorName: String,
    override val durationMs: Long,
    override val iconPath: Uri,
    val bookId: Long,
    val bookTitle: String
) : BaseTrack() {
}
