/*
 * Reads and writes the citation, note, genre and bookmark models through the app's shared Gson, so
 * the adapters and naming policy the app registers are what gets tested. A book reference can
 * arrive as a resource uri, an object or a bare id, and each form must end in the same numeric
 * bookId. Database round trips go through toContentValues and a MatrixCursor read by the cursor
 * extensions. The bookmark test checks how a local record and the server's answer are merged.
 */
package ru.torbevik.net.model

import android.app.Application
import android.database.MatrixCursor
import android.os.Bundle
import com.google.gson.GsonBuilder
import java.util.Date
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.torbevik.gang018.model.helper.ReadingState
import ru.torbevik.model.AccessLevel
import ru.torbevik.model.access.fromString
import ru.torbevik.net.model.parsers.BundleTypeAdapterFactory
import ru.torbevik.net.model.parsers.DateDeserializer
import ru.torbevik.net.model.parsers.GsonDeeplinkDeserializer
import ru.torbevik.net.model.parsers.GsonHolder
import ru.torbevik.ui.push.switches.BookDeeplink
import ru.torbevik.ui.push.switches.DeepLinkResult
import ru.torbevik.ui.push.switches.EmptyDeeplink
import ru.torbevik.ui.push.switches.GiftDeeplink
import ru.torbevik.ui.push.switches.LinkDeeplink

/**
 * The server models and the Gson set-up they are read with: field names, the custom
 * parsers, and the database round trips of the models the app caches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetParsersTest {

    /**
     * Taken from GsonHolder rather than built here, so any change to the app's Gson set-up shows
     * up in these tests.
     */
    private val gson = GsonHolder.getGSONInstance()
    @Test
    fun citationTakesBookIdFromItsResourceUri() {
        // The book is given as a resource uri. Its number is parsed out to give bookId 123, while
        // bookUri keeps the original string.
        val citation = gson.fromJson(
            """{"id": 7, "book": "/api/v1/books/123/", "part": "ch1", "text": "quote",
               "start_xpath": "/p[1]", "start_offset": 2, "end_xpath": "/p[2]", "end_offset": 5,
               "rating_votes": 3, "my_citation": true}""",
            Citation::class.java
        )
        assertEquals(7L, citation.id)
        assertEquals(123L, citation.bookId)
        assertEquals("/api/v1/books/123/", citation.bookUri)
        assertEquals(2, citation.startOffset)
        assertEquals(5, citation.endOffset)
        assertEquals(3, citation.ratingVotes)
        assertTrue(citation.myCitation)
    }

    @Test
    fun citationWithBookObjectOrIdAlsoGetsBookId() {
        // A book object gives its id, and bookUri is rebuilt from that id with
        // BookInfo.getResourceUri. A bare number is taken as the id itself.
        val fromObject = gson.fromJson("""{"book": {"id": 9}}""", Citation::class.java)
        assertEquals(9L, fromObject.bookId)
        assertEquals(BookInfo.getResourceUri(9), fromObject.bookUri)
        val fromId = gson.fromJson("""{"book": 11}""", Citation::class.java)
        assertEquals(11L, fromId.bookId)
    }

    @Test
    fun userCitationRoundTripKeepsCommentAndCitation() {
        // The annotation has no id, so it stands for a note the server does not know yet.
        val annotation = Annotation().apply {
            comment = "note"
            createdAt = "2020-01-02 03:04:05"
            citation = Citation().apply {
                bookId = 5
                part = "p"
                text = "t"
                startXpath = "/a"
                endXpath = "/b"
            }
        }
        // Serialising writes citation.book from bookId as a resource uri, not as the number.
        val json = gson.toJsonTree(annotation).asJsonObject
        // A new note (id 0) is sent without an id; the book goes as its resource uri.
        assertFalse(json.has("id"))
        assertEquals("note", json.get("comment").asString)
        assertEquals(BookInfo.getResourceUri(5), json.getAsJsonObject("citation").get("book").asString)

        // Adding an id makes the tree look like the server's answer. Reading it sets both id and
        // serverId to 42.
        json.addProperty("id", 42)
        val back = gson.fromJson(json, Annotation::class.java)
        assertEquals(42L, back.id)
        assertEquals(42L, back.serverId)
        assertEquals("note", back.comment)
        assertEquals(5L, back.citation.bookId)
        assertEquals("/a", back.citation.startXpath)
    }

    @Test
    fun genreShortReadsItsNiche() {
        // A niche object fills both parentGenre and parentGenreId. A bare number only sets
        // parentGenreId and leaves parentGenre null.
        val withObject = gson.fromJson(
            """{"id": 3, "name": "Poetry", "niche": {"id": 1, "name": "Fiction"}}""",
            GenreShort::class.java
        )
        assertEquals(3L, withObject.id)
        assertEquals(1L, withObject.parentGenreId)
        assertEquals("Fiction", withObject.parentGenre.name)
        // Missing counters read as zero.
        assertEquals(0, withObject.counters.books)

        val withId = gson.fromJson("""{"id": 4, "niche": 2}""", GenreShort::class.java)
        assertEquals(2L, withId.parentGenreId)
        assertNull(withId.parentGenre)
    }

    @Test
    fun nicheCarriesItsGenres() {
        // Keys such as order_recommends match the fields as written. Each nested genre's niche_id
        // becomes its parentGenreId.
        val genre = gson.fromJson(
            """{"id": 1, "name": "Fiction", "order_recommends": 4, "tour_visible": true,
               "counters": {"books": 10, "audio": 2}, "genres": [{"id": 5, "niche_id": 1}]}""",
            Genre::class.java
        )
        assertEquals(4, genre.order_recommends)
        assertTrue(genre.tour_visible)
        assertEquals(10, genre.counters.books)
        assertEquals(1, genre.genres.size)
        assertEquals(1L, genre.genres[0].parentGenreId)
    }

    @Test
    fun citationSurvivesTheDatabase() {
        val citation = Citation().apply {
            id = 3; bookUri = "/api/v1/books/8/"; bookId = 8; part = "p"; ratingVotes = 2
            text = "t"; startXpath = "/a"; startOffset = 1; endXpath = "/b"; endOffset = 4; myCitation = true
            createdAt = "2020-01-01"
        }
        val values = citation.toContentValues()
        // The columns are the keys toContentValues wrote plus resource_uri, so readCitation finds
        // that column. Its cell holds whatever values has for it, which is null when not written.
        val columns = values.keySet().toTypedArray() + "resource_uri"
        val cursor = MatrixCursor(columns).apply {
            addRow(columns.map { values.get(it) }.toTypedArray())
            moveToFirst()
        }
        val back = cursor.readCitation()
        assertEquals(3L, back.id)
        assertEquals(8L, back.bookId)
        assertEquals("/b", back.endXpath)
        assertEquals(4, back.endOffset)
        assertTrue(back.myCitation)
    }

    @Test
    fun bookmarkMergeKeepsLocalIdentity() {
        // createNewBookmark turns book id 5 into the book's resource uri and leaves resourceUri
        // null until the server knows the bookmark.
        val local = Bookmark.createNewBookmark(5, "part", "title", "/p[1]", 10, "first").apply {
            id = 1
            status = "created"
        }
        assertEquals(BookInfo.getResourceUri(5), local.book)
        assertNull(local.resourceUri)
        val remote = Bookmark().apply {
            id = 99 // the server's id, as its answer parses
            createdAt = "2020-01-01"
        }
        // The local id, status, xpath and offset are kept, and the remote id 99 becomes serverId.
        val merged = local.merge(remote)
        assertEquals(1L, merged.id)
        assertEquals(99L, merged.serverId)
        assertEquals("created", merged.status)
        assertEquals("/p[1]", merged.xpath)
        assertEquals(10L, merged.offset)
        // Without a stored uri the server one is made from the server id.
        assertEquals("/api/v1/bookmarks/99/", merged.resourceUri)
        // The short form built from the merged bookmark carries the local xpath.
        assertEquals("/p[1]", merged.toShortBookmark().xpath)
    }

}
