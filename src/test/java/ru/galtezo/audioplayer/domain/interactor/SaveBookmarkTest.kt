/*
 * Runs the bookmark-saving interactor on a real Room database held in memory, with a presence
 * check and a store over one shared gateway. Each test builds a fresh database in setUp and closes
 * it in tearDown, so no bookmark carries over. Results are read back through the gateway's
 * bookmark flow for book 5.
 */
package ru.galtezo.audioplayer.domain.interactor

import android.app.Application
import androidx.room.Room
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.galtezo.audioplayer.data.exception.BookmarkAlreadyPresentException
import ru.galtezo.audioplayer.storage.PlayerBookmarkLocalGateway
import ru.torbevik.data.database.AppDatabase

/**
 * The player's "save bookmark" button over the Room database: a bookmark is refused where one
 * already stands (same book, file and position), and kept anywhere else.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaveBookmarkTest {

    private lateinit var database: AppDatabase
    private lateinit var gateway: PlayerBookmarkLocalGateway
    private lateinit var saveBookmark: SaveBookmark

    @Before
    fun setUp() {
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        gateway = PlayerBookmarkLocalGateway(database.audioBookmarkDao())
        // The check and the save share one gateway, so the check sees the row the first save
        // wrote.
        saveBookmark = SaveBookmark(IsBookmarkPresent(gateway), gateway)
    }

    @After
    fun tearDown() {
        database.close()
    }

    @Test
    fun secondBookmarkAtTheSamePlaceIsRefused() = runBlocking {
        saveBookmark(bookId = 5, fileId = 50, mediaId = "Chapter 1", position = 90_000)

        try {
            saveBookmark(bookId = 5, fileId = 50, mediaId = "Chapter 1", position = 90_000)
            // Reached only if the duplicate got through; the expected exception jumps past it.
            fail("a second bookmark at the same position was saved")
        } catch (expected: BookmarkAlreadyPresentException) {
        }

        // The refused save left the table as it was: one row for book 5.
        assertEquals(1, gateway.getBookmarksFlow(5).first().size)
    }

    @Test
    fun bookmarksElsewhereInTheBookAreKept() = runBlocking {
        saveBookmark(bookId = 5, fileId = 50, mediaId = "Chapter 1", position = 90_000)
        // Differs only in position, 91_000 against 90_000; the next call repeats the position but
        // changes file and media id.
        saveBookmark(bookId = 5, fileId = 50, mediaId = "Chapter 1", position = 91_000)
        saveBookmark(bookId = 5, fileId = 51, mediaId = "Chapter 2", position = 90_000)

        val saved = gateway.getBookmarksFlow(5).first()
        // Rows come back in the order saved, and the fileId given to saveBookmark is what each row
        // holds as trackId.
        assertEquals(listOf(90_000L, 91_000L, 90_000L), saved.map { it.position })
        assertEquals(listOf(50L, 50L, 51L), saved.map { it.trackId })
    }
}
