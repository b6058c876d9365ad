package ru.galtezo.audioplayer.player.playlist

import android.net.Uri

/**
 * A book chapter track; bookId and bookTitle group chapters of one book.
 */
data class AudioBookChapter(
    private val mediaId: String,
    private val bookmarkId: Long,
    private val statisticsId: Long,
    val subscriptionId: Int,
    override val path: Uri,
    override val name: String,
    private val authorName: String,
    private val durationMs: Long,
    private val iconPath: Uri,
    private val bookId: Long,
    private val bookTitle: String
) : BaseTrack() {

    override fun getMediaId(): String = mediaId

    override fun getBookmarkId(): Long = bookmarkId

    override fun getStatisticsId(): Long = statisticsId

    override fun getDurationMs(): Long = durationMs

    override fun getIconPath(): Uri = iconPath

    override fun getAuthorName(): String = authorName

    /**
     * Id of the book this chapter belongs to, separate from media and bookmark ids.
     */
    fun getBookId(): Long = bookId

    fun getBookTitle(): String = bookTitle
}
