/*
 * A podcast episode as a playlist entry; besides the shared Track properties it carries podcast
 * fields, and its podcastTitle serves as the notification subtext and the media item's album.
 */
package ru.galtezo.audioplayer.player.playlist

import android.net.Uri

data class PodcastEpisode(
    override val mediaId: String,
    override val bookmarkId: Long,
    override val statisticsId: Long,
    val subscriptionId: Int,
    override val path: Uri?,
    override val name: String,
    override val authorName: String,
    override val durationMs: Long,
    override val iconPath: Uri,
    val serverBookId: Long,
    val resourceUrl: String,
    val podcastId: Long,
    val podcastTitle: String
) : BaseTrack() {
}
