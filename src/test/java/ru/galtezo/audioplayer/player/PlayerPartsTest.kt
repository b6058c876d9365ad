/*
 * Tests player pieces one at a time under Robolectric: the Playlist that stores tracks and
 * publishes them as a flow, the toMediaItem mapping into media2 metadata, the state flows read
 * from an ExoPlayer, and two DataSource wrappers. The chapter and episode helpers build one track
 * of each kind with fixed values that the assertions read back. FixedSource serves a set byte
 * array and records whether it was opened, which shows the tests which inner source a wrapper
 * read. readAll drives any source through open, repeated reads and close.
 */
package ru.galtezo.audioplayer.player

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.media2.common.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.galtezo.audioplayer.player.playlist.AudioBookChapter
import ru.galtezo.audioplayer.player.playlist.Playlist
import ru.galtezo.audioplayer.player.playlist.PodcastEpisode
import ru.galtezo.audioplayer.player.playlist.toMediaItem
import ru.torbevik.exoplayer.migration.MigrationDataSource
import ru.torbevik.exoplayer.selectingsource.SelectingDataSource

/**
 * The player's playlist, the media items handed to the session, the player state flow and the
 * data sources that choose where audio is read from.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerPartsTest {

    private fun chapter(mediaId: String) = AudioBookChapter(
        mediaId = mediaId, bookmarkId = 7L, statisticsId = 7L, subscriptionId = 1,
        path = Uri.parse("https://example.org/$mediaId.mp3"), name = "Chapter $mediaId",
        authorName = "Author", durationMs = 60_000L, iconPath = Uri.parse("https://example.org/c.jpg"),
        bookId = 7L, bookTitle = "Book"
    )

    private fun episode(mediaId: String) = PodcastEpisode(
        mediaId = mediaId, bookmarkId = 9L, statisticsId = 9L, subscriptionId = 0,
        path = null, name = "Episode $mediaId", authorName = "Host", durationMs = 1_000L,
        iconPath = Uri.EMPTY, serverBookId = 90L, resourceUrl = "/api/books/90/", podcastId = 3L,
        podcastTitle = "Podcast"
    )

    @Test
    fun playlistKeepsTheTracksAndGivesTheLatestListToNewCollectors() = runBlocking {
        val playlist = Playlist()
        playlist.setTracks(listOf(chapter("1"), chapter("2")))
        assertEquals("2", playlist.findTrackByMediaId("2").mediaId)
        // first() returns the list set before collection started, so a new collector is handed the
        // latest value at once.
        assertEquals(listOf("1", "2"), playlist.getTracksFlow().first().map { it.mediaId })
    }

    @Test
    fun anEmptyPlaylistIsNotBroadcast() = runBlocking {
        val playlist = Playlist()
        playlist.setTracks(emptyList())
        // first() would wait for ever on a flow that emits nothing; the 100 ms timeout turns that
        // wait into null, while getTracks still returns the empty list that was set.
        assertNull(withTimeoutOrNull(100) { playlist.getTracksFlow().first() })
        assertTrue(playlist.getTracks().isEmpty())
    }

    @Test(expected = NoSuchElementException::class)
    fun anUnknownMediaIdIsNotFound() {
        // A missing id throws NoSuchElementException rather than returning null.
        Playlist().apply { setTracks(listOf(chapter("1"))) }.findTrackByMediaId("9")
    }

    @Test
    fun mediaItemsCarryTheIdUriAndTheBookOrPodcastTitle() {
        val chapterMetadata = chapter("5").toMediaItem().metadata!!
        assertEquals("5", chapterMetadata.getString(MediaMetadata.METADATA_KEY_MEDIA_ID))
        assertEquals("https://example.org/5.mp3", chapterMetadata.getString(MediaMetadata.METADATA_KEY_MEDIA_URI))
        assertEquals("Book", chapterMetadata.getString(MediaMetadata.METADATA_KEY_ALBUM))
        assertEquals("Author", chapterMetadata.getString(MediaMetadata.METADATA_KEY_AUTHOR))
        // For an episode the album comes from the podcast title, where a chapter uses its book
        // title.
        assertEquals("Podcast", episode("6").toMediaItem().metadata!!.getString(MediaMetadata.METADATA_KEY_ALBUM))
    }

    @Test
    fun theStateFlowStartsWithThePlayersCurrentState() = runBlocking {
        val player = SimpleExoPlayer.Builder(RuntimeEnvironment.getApplication()).build()
        try {
            // Neither flow waits for a change: the first value is the player's state at
            // collection, idle and not playing for a fresh player.
            assertEquals(Player.STATE_IDLE, player.watchPlaybackState().first())
            assertFalse(player.watchIsPlaying().first())
        } finally {
            player.release()
            // Inside finally, so the main looper is drained after release even when an assertion
            // fails.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A data source that serves [bytes] and records whether it was opened. */
    private class FixedSource(private val bytes: ByteArray) : DataSource {
        /**
         * Set by open and never reset, so it reports whether the source was opened at any time.
         */
        var opened = false
        private var position = 0
        override fun addTransferListener(transferListener: TransferListener) = Unit
        override fun open(dataSpec: DataSpec): Long {
            opened = true
            position = 0
            return bytes.size.toLong()
        }
        override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
            if (position >= bytes.size) return -1
            // Copies no more than remains: with 3 bytes, position 2 and readLength 8, n is 1.
            val n = minOf(readLength, bytes.size - position)
            System.arraycopy(bytes, position, buffer, offset, n)
            position += n
            return n
        }
        override fun getUri(): Uri? = null
        override fun close() = Unit
    }

    private fun readAll(source: DataSource, uri: String): ByteArray {
        val length = source.open(DataSpec(Uri.parse(uri)))
        // The buffer is sized from the length open reports, so readAll relies on a source stating
        // its exact length.
        val buffer = ByteArray(length.toInt())
        var read = 0
        while (read < buffer.size) {
            val n = source.read(buffer, read, buffer.size - read)
            // A negative count marks end of input and ends the loop before the buffer is full.
            if (n < 0) break
            read += n
        }
        source.close()
        return buffer
    }

    @Test
    fun aMigratedFileIsServedOnceAndThenTheMainSourceIsUsed() {
        val context = RuntimeEnvironment.getApplication()
        val dir = File(context.cacheDir, "audio-migration").apply { mkdirs() }
        // The name ends in 4711, the id that also sits in the request uri's path; the first read
        // returns this file's three bytes.
        val migrated = File(dir, "5_4711").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val main = FixedSource(byteArrayOf(9, 9))
        val factory = MigrationDataSource.MigrationDataSourceFactory(context, object : DataSource.Factory {
            override fun createDataSource(): DataSource = main
        })

        val uri = "https://example.org/api/files/4711/audio.mp3"
        assertEquals(listOf<Byte>(1, 2, 3), readAll(factory.createDataSource(), uri).toList())
        // Serving the file left the main source unopened, and the file is gone afterwards, so it
        // is used once only.
        assertFalse(main.opened)
        assertFalse(migrated.exists())

        // The same uri now falls through to the main source.
        assertEquals(listOf<Byte>(9, 9), readAll(factory.createDataSource(), uri).toList())
        assertTrue(main.opened)
    }

    @Test
    fun theSelectingSourceReadsFromTheSourceTheSelectorPicks() {
        val encrypted = FixedSource(byteArrayOf(1))
        val plain = FixedSource(byteArrayOf(2))
        // The selector receives both created sources and the DataSpec; a path ending in .enc picks
        // the first, anything else the second.
        val factory = SelectingDataSource.Factory(
            object : DataSource.Factory { override fun createDataSource(): DataSource = encrypted },
            object : DataSource.Factory { override fun createDataSource(): DataSource = plain }
        ) { first, second, spec -> if (spec.uri.path!!.endsWith(".enc")) first else second }

        // a.mp3 reads byte 2 from plain, and a.enc reads byte 1 from encrypted.
        assertEquals(listOf<Byte>(2), readAll(factory.createDataSource(), "file:///a.mp3").toList())
        assertEquals(listOf<Byte>(1), readAll(factory.createDataSource(), "file:///a.enc").toList())
    }
}
