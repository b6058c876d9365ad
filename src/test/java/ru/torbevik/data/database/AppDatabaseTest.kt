/*
 * Checks the Room database against an in-memory SQLite store. Each test writes rows through a DAO
 * and reads them back whole, or deletes them and sees them gone. One test covers the
 * read-statistics queue, which gives out entries oldest first by their time field. One test covers
 * the date converter's round trip. A fresh database is built before each test and closed after it,
 * so no rows carry over from one test to the next.
 */
package ru.torbevik.data.database

import android.app.Application
import androidx.room.Room
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.torbevik.data.database.converter.DateConverter
import ru.torbevik.data.database.entity.BookReadStatisticsEntity
import ru.torbevik.data.database.entity.TextAutoBookmarkEntity
import ru.torbevik.data.database.entity.payment.PaymentVerificationDataEntity

/**
 * The Room database (AppDatabase_Impl and its DAO classes) on an in-memory SQLite: rows written
 * through a DAO read back with every field, and the statistics queue hands out its oldest entries
 * until they are deleted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {

    /**
     * Rebuilt in setUp for every test, so each test starts from empty tables.
     */
    private lateinit var database: AppDatabase

    @Before
    fun setUp() {
        // Nothing is written to disk. Main-thread queries are allowed because the non-suspending
        // DAO calls, as in the bookmark test, run straight on the test thread.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun tearDown() {
        // Closing the database releases the in-memory store, which drops every row.
        database.close()
    }

    /**
     * Takes whole seconds, for example 1_600_000_000 gives 1_600_000_000_000 ms, so the dates have
     * no sub-second part for the converter to lose.
     */
    private fun date(seconds: Long) = Date(seconds * 1000)

    @Test
    fun textBookmarkReadsBackWithVersionAndServerTime() {
        val dao = database.textBookmarkDao()
        val bookmark = TextAutoBookmarkEntity(
            bookId = 7, isPreview = true, offset = 42, xpath = "/html/body/p[3]", part = "part2.html",
            resourceUri = "/api/books/7/", version = 5, deviceName = "phone",
            serverBookmarkedAt = date(1_600_000_000), serverTimeNow = null, bookmarkedAt = date(1_600_000_100)
        )
        dao.insert(bookmark)

        // Passes only if every field, both dates included, survives the write and the read, since
        // the whole entity is compared. The lookup key is bookId.
        assertEquals(bookmark, dao.findById(7))
        // An id that has no row gives null, not an exception.
        assertNull(dao.findById(8))

        dao.delete(7)
        assertNull(dao.findById(7))
    }

    @Test
    fun paymentVerificationDataIsFoundByPaymentIdAndDeleted() = runBlocking {
        val dao = database.paymentVerificationDao()
        val data = PaymentVerificationDataEntity(
            paymentId = "p-1", orderId = "order", productId = "standard_1m", packageName = "ru.torbevik",
            purchaseTime = 1_600_000_000_000, purchaseState = 0, purchaseToken = "token",
            purchaseSignature = "signature", rentProductId = null
        )
        dao.insert(data)

        assertEquals(data, dao.findByPaymentId("p-1"))
        assertEquals(listOf(data), dao.getAll())

        dao.delete("p-1")
        assertNull(dao.findByPaymentId("p-1"))
        assertTrue(dao.getAll().isEmpty())
    }

    @Test
    fun readStatisticsAreLoadedOldestFirstUntilDeleted() = runBlocking {
        val dao = database.readStatisticsDao()
        assertFalse(dao.hasPending())

        // The later entry (timeMs 2_000) goes in first, so a query that returned rows in insertion
        // order would pick the wrong one below.
        dao.insert(BookReadStatisticsEntity(0, 1, false, 2_000, "p2", 10, 100))
        dao.insert(BookReadStatisticsEntity(0, 1, false, 1_000, "p1", 0, 100))
        assertTrue(dao.hasPending())

        // With a limit of 1, the entry with timeMs 1_000 comes back even though it was inserted
        // second.
        val oldest = dao.loadStatistics(1)
        assertEquals(listOf("p1"), oldest.map { it.part })
        assertEquals(1_000L, oldest.single().timeMs)

        // A limit of 10 covers both rows, so deleting what comes back empties the queue.
        dao.delete(dao.loadStatistics(10))
        assertFalse(dao.hasPending())
    }

    @Test
    fun dateConverterKeepsSecondsAndNull() {
        val converter = DateConverter()
        // The stored form is whatever fromDate returns; only its round trip back to the same Date
        // is checked.
        val stored = converter.fromDate(date(1_600_000_000))
        assertEquals(date(1_600_000_000), converter.toDate(stored))
        assertNull(converter.fromDate(null))
        // A string that can't be parsed gives null rather than throwing.
        assertNull(converter.toDate("not a date"))
    }
}
