/*
 * Gives AutoBookmarksManager three fake sources for book 7 and checks which BookmarkAction it
 * picks. One Source class serves as local store, server and alignment gateway at once, returning a
 * fixed bookmark or throwing. Test bookmarks differ only by time, and the aligned ones have no
 * device name.
 */
package ru.torbevik.bookmark2

import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.torbevik.bookmark.convert.StringConverter
import ru.torbevik.bookmark.model.XpathBookmark
import ru.torbevik.bookmark.model.XpathBookmarkUpdater
import ru.torbevik.forcealign.gateway.AudioBookmarkRepository
import ru.torbevik.forcealign.gateway.ForceAlignmentGateway
import ru.torbevik.forcealign.gateway.TextBookmarkSource

/**
 * Which reading position the reader opens with, from the local, the server and the
 * force-aligned (audiobook) bookmark of a book.
 */
class AutoBookmarksManagerTest {

    /**
     * With fails set, getBookmark throws instead of returning, which lets a test treat a source as
     * unreachable; convertBookmark hands back its input unchanged.
     */
    private class Source(private val bookmark: XpathBookmark?, private val fails: Boolean = false) :
        AudioBookmarkRepository<XpathBookmark>, TextBookmarkSource<XpathBookmark>, ForceAlignmentGateway<XpathBookmark> {
        override suspend fun getBookmark(bookId: Long): XpathBookmark? {
            if (fails) throw IllegalStateException("source down")
            return bookmark
        }

        override suspend fun convertBookmark(bookmark: XpathBookmark): XpathBookmark = bookmark
    }

    /**
     * time sets both dates and the paragraph index in xpath, so bookmarks built with different
     * times are never equal.
     */
    private fun bookmark(time: Long, device: String? = "phone", version: Long? = 1L) = XpathBookmark(
        bookId = 7L,
        serverBookmarkedAt = Date(time),
        version = version,
        deviceName = device,
        serverTimeNow = null,
        bookmarkedAt = Date(time),
        resourceUri = "/api/auto-bookmarks/7/",
        enabled = false,
        xpath = "/body/p[$time]",
        part = "part-1",
        offset = 0L
    )

    /**
     * The arguments go in the order local, server, aligned; the string converter throws if called,
     * so these cases have to be decided without it.
     */
    private fun manager(local: Source, remote: Source, aligned: Source) = AutoBookmarksManager(
        local, remote, aligned, null,
        object : StringConverter<XpathBookmark> {
            override fun convert(string: String): XpathBookmark = error("not used")
        },
        XpathBookmarkUpdater()
    )

    @Test
    fun localNewerThanAlignedIsOpened() = runBlocking {
        val local = bookmark(2_000)
        // Local at 2000 is newer than aligned at 1000, so the local bookmark opens without a
        // choice.
        val action = manager(Source(local), Source(null), Source(bookmark(1_000))).getBookmark(7L)

        assertEquals(BookmarkAction.Open(local), action)
    }

    @Test
    fun alignedAsNewAsLocalIsOffered() = runBlocking {
        val local = bookmark(1_000)
        val aligned = bookmark(1_000, device = null)
        // With both at 1000, equal time is enough for the aligned bookmark to be offered, paired
        // with the local one.
        val action = manager(Source(local), Source(null), Source(aligned)).getBookmark(7L)

        assertEquals(BookmarkAction.ChooseAlign(aligned, local), action)
    }

    @Test
    fun failingServerCountsAsNoBookmark() = runBlocking {
        val local = bookmark(1_000)
        // The server would have the newest time, 5000, but it throws, so local at 1000 is opened
        // as if the server had nothing.
        val action = manager(Source(local), Source(bookmark(5_000), fails = true), Source(null)).getBookmark(7L)

        assertEquals(BookmarkAction.Open(local), action)
    }

    @Test
    fun alignedNewerThanBothWinsOverLocalAndServer() = runBlocking {
        val local = bookmark(1_000)
        val aligned = bookmark(3_000, device = null)
        // Aligned at 3000 beats server at 2000 and local at 1000; the offer still pairs it with
        // the local bookmark, not the server's.
        val action = manager(Source(local), Source(bookmark(2_000)), Source(aligned)).getBookmark(7L)

        assertEquals(BookmarkAction.ChooseAlign(aligned, local), action)
    }

    @Test
    fun nothingAnywhereGivesNone() = runBlocking {
        val action = manager(Source(null), Source(null), Source(null)).getBookmark(7L)

        assertEquals(BookmarkAction.None, action)
    }
}
