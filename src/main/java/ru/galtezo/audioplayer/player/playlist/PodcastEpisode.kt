package ru.galtezo.audioplayer.player.playlist

import android.net.Uri

/**
 * A podcast episode track with a server book id, a resource URL and the podcast it belongs to.
 */
data class PodcastEpisode(
    private val mediaId: String,
    private val bookmarkId: Long,
    private val statisticsId: Long,
    val subscriptionId: Int,
    override val path: Uri,
    override val name: String,
    private val authorName: String,
    private val durationMs: Long,
    private val iconPath: Uri,
    private val serverBookId: Long,
    private val resourceUrl: String,
    private val podcastId: Long,
    private val podcastTitle: String
) : BaseTrack() {

    override fun getMediaId(): String = mediaId

    override fun getBookmarkId(): Long = bookmarkId

    override fun getStatisticsId(): Long = statisticsId

    override fun getDurationMs(): Long = durationMs

    override fun getIconPath(): Uri = iconPath

    override fun getAuthorName(): String = authorName

    fun getPodcastTitle(): String = podcastTitle

    /**
     * Kept apart from path, which is the playback Uri.
     */
    fun getResourceUrl(): String = resourceUrl

    fun getServerBookId(): Long = serverBookId
}
