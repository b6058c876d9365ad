/*
 * Exercises MybookDatabaseProvider through the application's content resolver, once Robolectric
 * has registered the provider at its authority in setUp. Every call therefore passes through URI
 * routing, table or joined-query selection and change notification, as the app's DAOs see them.
 * Small helpers build book_info and books rows and read back book_info_name sorted by name. The
 * tests cover a joined read and its count query, refusal to write a join, REPLACE inserts and row
 * limits, notification with and without the no-notify URI, and batches that apply wholly or not at
 * all.
 */
package ru.torbevik.gang018.utils

import android.app.Application
import android.content.ContentProviderOperation
import android.content.ContentValues
import android.database.ContentObserver
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's local book store as its DAOs reach it: through the content resolver at the provider's
 * authority, over the schema MybookDatabaseHelper creates.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MybookDatabaseProviderTest {

    /**
     * Every query and insert goes through the resolver rather than the provider object, so routing
     * by authority is part of each check.
     */
    private val resolver = RuntimeEnvironment.getApplication().contentResolver

    @Before
    fun setUp() {
        // Registers the provider under AUTHORITY, the authority the build*Uri helpers put into
        // their URIs, so the resolver sends them to it.
        Robolectric.buildContentProvider(MybookDatabaseProvider::class.java).create(MybookDatabaseProvider.AUTHORITY)
    }

    /**
     * authorId is put only when given; otherwise the main-author column keeps its default. REPLACE
     * matches rows on _id.
     */
    private fun bookInfo(id: Long, name: String, authorId: Long? = null) = ContentValues().apply {
        put("_id", id)
        put("book_info_name", name)
        if (authorId != null) put("book_info_main_author_id", authorId)
    }

    private fun book(bookInfoId: Long, status: Int) = ContentValues().apply {
        put("books_book_info_id", bookInfoId)
        put("books_status", status)
    }

    /**
     * Reads every row of uri sorted by book_info_name. For example, stored rows Second, New title
     * and Third come back as New title, Second, Third. The use block closes the cursor even if a
     * read throws.
     */
    private fun names(uri: Uri, selection: String? = null, args: Array<String>? = null): List<String> =
        resolver.query(uri, null, selection, args, "book_info_name")!!.use { c ->
            val column = c.getColumnIndexOrThrow("book_info_name")
            // List fills one position at a time, moving the cursor to each index before it reads
            // the name column.
            List(c.count) { c.moveToPosition(it); c.getString(column) }
        }

    @Test
    fun bookQueryJoinsTheUsersBooksWithTheirInfoAndAuthor() {
        resolver.insert(MybookDatabaseProvider.buildTableUri("author"), ContentValues().apply {
            put("author_id", 7L)
            put("author_last_name", "Tolstoy")
        })
        resolver.insert(MybookDatabaseProvider.buildTableUri("book_info"), bookInfo(1, "War and Peace", 7))
        resolver.insert(MybookDatabaseProvider.buildTableUri("book_info"), bookInfo(2, "Anna Karenina", 7))
        resolver.insert(MybookDatabaseProvider.buildTableUri("books"), book(1, 1))
        resolver.insert(MybookDatabaseProvider.buildTableUri("books"), book(2, 3))

        // The selection qualifies the column with the books table because the query spans several
        // tables. Status 3 excludes the second book, leaving War and Peace with its author's last
        // name.
        resolver.query(MybookDatabaseProvider.buildTableUri("book_query"), null,
            "books.books_status != ?", arrayOf("3"), null)!!.use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals("War and Peace", c.getString(c.getColumnIndexOrThrow("book_info_name")))
            assertEquals("Tolstoy", c.getString(c.getColumnIndexOrThrow("author_last_name")))
        }

        // Read without any selection, yet only one of the two inserted books is counted.
        resolver.query(MybookDatabaseProvider.buildTableUri("get_count_of_books_and_last_read_book"),
            null, null, null, null)!!.use { c ->
            c.moveToFirst()
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("alias_count_of_books")))
        }
    }

    @Test
    fun joinedQueriesCannotBeWritten() {
        // Reaching fail would mean the provider accepted a write to a joined query; the expected
        // refusal is an IllegalArgumentException.
        try {
            resolver.insert(MybookDatabaseProvider.buildTableUri("book_query"), bookInfo(1, "x"))
            fail("a joined query took an insert")
        } catch (expected: IllegalArgumentException) {
        }
    }

    @Test
    fun replaceModeOverwritesARowWithTheSameKeyAndLimitCapsTheRows() {
        // REPLACE mode travels in the URI. The second insert with _id 1 overwrites Old title
        // instead of adding a row, so three rows remain.
        val uri = MybookDatabaseProvider.buildTableUriWithMode("book_info", MybookDatabaseProvider.WriteMode.REPLACE)
        resolver.insert(uri, bookInfo(1, "Old title"))
        resolver.insert(uri, bookInfo(1, "New title"))
        resolver.insert(uri, bookInfo(2, "Second"))
        resolver.insert(uri, bookInfo(3, "Third"))

        assertEquals(listOf("New title", "Second", "Third"), names(MybookDatabaseProvider.buildTableUri("book_info")))
        // The limited URI returns only 2 of the 3 rows.
        assertEquals(2, names(MybookDatabaseProvider.buildLimitedUri("book_info", 2)).size)
    }

    @Test
    fun aWriteNotifiesTheJoinedQueriesThatReadTheTableUnlessAskedNotTo() {
        var changes = 0
        // notifyForDescendants is false, so only a notice for exactly this URI counts. With a null
        // handler, onChange runs on the notifying thread, which is why the counts can be checked
        // right after each insert.
        resolver.registerContentObserver(MybookDatabaseProvider.buildTableUri("user_books_list"), false,
            object : ContentObserver(null) {
                override fun onChange(selfChange: Boolean) {
                    changes++
                }
            })

        // The no-notify URI writes books silently. A normal books write notifies user_books_list,
        // which reads books, and a shelves write does not.
        resolver.insert(MybookDatabaseProvider.buildNoNotifyUri("books"), book(1, 1))
        assertEquals(0, changes)
        resolver.insert(MybookDatabaseProvider.buildTableUri("books"), book(2, 1))
        assertEquals(1, changes)
        resolver.insert(MybookDatabaseProvider.buildTableUri("shelves"), ContentValues().apply { put("shelves_name", "Read") })
        assertEquals(1, changes)
    }

    @Test
    fun aBatchIsAppliedWhollyOrNotAtAll() {
        // The second operation names a table the provider does not know, so applyBatch throws and
        // the first insert must be undone with it.
        val ops = arrayListOf(
            ContentProviderOperation.newInsert(MybookDatabaseProvider.buildTableUri("book_info"))
                .withValues(bookInfo(1, "Kept only with the rest")).build(),
            ContentProviderOperation.newInsert(MybookDatabaseProvider.buildTableUri("no_such_table"))
                .withValues(bookInfo(2, "Fails")).build()
        )
        try {
            resolver.applyBatch(MybookDatabaseProvider.AUTHORITY, ops)
            fail("the batch went through")
        } catch (expected: Exception) {
        }
        assertTrue(names(MybookDatabaseProvider.buildTableUri("book_info")).isEmpty())

        // Applying only the first operation on its own then stores it, which shows the earlier
        // failure came from the second operation alone.
        resolver.applyBatch(MybookDatabaseProvider.AUTHORITY, arrayListOf(ops[0]))
        assertFalse(names(MybookDatabaseProvider.buildTableUri("book_info")).isEmpty())
    }
}
