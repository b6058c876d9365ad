/*
 * Checks how one stored Room row becomes the reader's bookmark, using a fresh in-memory database
 * for each test. setUp builds the database, the test inserts a row through the DAO and builds the
 * repository on that same instance, and tearDown closes it. Every field gets a distinct value, so
 * two swapped fields would show up in the asserts.
 */
package ru.torbevik.repository.local2

import android.app.Application
import androidx.room.Room
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.torbevik.data.database.AppDatabase
import ru.torbevik.data.database.entity.TextAutoBookmarkEntity

/**
 * BookRepositoryImpl.getAutoBookmark turns the stored text auto-bookmark (Room) into the reader's
 * XpathBookmark: each field lands in its own place (version and server time are not swapped), and a
 * book without a stored bookmark gives null.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookRepositoryImplTest {

    private lateinit var database: AppDatabase

    @Before
    fun setUp() {
        // An in-memory database is dropped on close. allowMainThreadQueries lets the DAO and
        // repository run synchronously on the test thread, where Room would otherwise refuse the
        // query.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun tearDown() {
        database.close()
    }

    @Test
    fun storedTextBookmarkBecomesXpathBookmark() {
        // The two dates are 100 seconds apart, so mixing up serverBookmarkedAt and bookmarkedAt
        // fails the asserts.
        val serverTime = Date(1_600_000_000_000)
        val bookmarkedAt = Date(1_600_000_100_000)
        // Book id 7, version 5 and offset 42 all differ, so no numeric field can pass by taking
        // another's value; serverTimeNow is null to check that a null carries through.
        database.textBookmarkDao().insert(
            TextAutoBookmarkEntity(
                bookId = 7, isPreview = false, offset = 42, xpath = "/html/body/p[3]", part = "part2.html",
                resourceUri = "/api/books/7/", version = 5, deviceName = "phone",
                serverBookmarkedAt = serverTime, serverTimeNow = null, bookmarkedAt = bookmarkedAt
            )
        )
        // The repository reads the same database instance the row was written to.
        val repository = BookRepositoryImpl(RuntimeEnvironment.getApplication(), database)

        val bookmark = repository.getAutoBookmark(7)!!

        assertEquals(7L, bookmark.bookId)
        assertEquals(5L, bookmark.version)
        assertEquals(serverTime, bookmark.serverBookmarkedAt)
        assertEquals("phone", bookmark.deviceName)
        assertNull(bookmark.serverTimeNow)
        assertEquals(bookmarkedAt, bookmark.bookmarkedAt)
        assertEquals("/api/books/7/", bookmark.resourceUri)
        assertEquals("/html/body/p[3]", bookmark.xpath)
        assertEquals("part2.html", bookmark.part)
        assertEquals(42L, bookmark.offset)
        // Book 8 has no row, so the lookup must give null rather than throw.
        assertNull(repository.getAutoBookmark(8))
    }
}
