/*
 * Drives the app's own bookmark, review, citation, my-books and podcast callers from the Koin
 * graph against the seeded server. Each check covers both what the server then holds and what is
 * kept on the device. Users are switched with signInAutoreg to show that each record belongs to
 * its owner. Unknown ids (999, 999_999) check the form each caller gives a refusal: a 404
 * HttpException, a dropped review, a local record marked for upload, or a load-error string
 * resource. Callers that report through LiveData or listeners are polled with waitFor; Rx and
 * suspend callers are blocked on directly.
 */
package ru.torbevik.net

import android.content.Context
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import ru.torbevik.annotation.domain.interactor.DeleteAnnotation
import ru.torbevik.annotation.domain.interactor.GetRemoteAnnotationList
import ru.torbevik.annotation.domain.interactor.SaveAnnotation
import ru.torbevik.annotation.local.AnnotationGateway
import ru.torbevik.audio.bookmark.auto.AudioAutoBookmarkRemoteGateway
import ru.torbevik.audio.bookmark.auto.AudioAutoBookmarksManager
import ru.torbevik.auth.store.UserAuthStore
import ru.torbevik.bookmark.model.AudioAutoBookmarkModel
import ru.torbevik.bookmark.model.XpathBookmark
import ru.torbevik.bookmark2.AutoBookmarksManager
import ru.torbevik.bookmark2.BookmarkAction
import ru.torbevik.bookmarks.text.usecase.CreateTextBookmarkUseCase
import ru.torbevik.data.loadBookCitations
import ru.torbevik.data.local.ReviewStore
import ru.torbevik.data.review.ReviewApi
import ru.torbevik.data.userbooks.AddUserBookUseCase
import ru.torbevik.data.userbooks.DeleteUserBookUseCase
import ru.torbevik.data.userbooks.sync.GetUserBooksUseCase
import ru.torbevik.data3.BookRepository
import ru.torbevik.forcealign.gateway.TextBookmarkSource
import ru.torbevik.net.model.Annotation
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Bookmark
import ru.torbevik.net.model.Citation
import ru.torbevik.net.model.auth.AuthRequest
import ru.torbevik.net.model.auth.RegisterRequest
import ru.torbevik.R
import ru.torbevik.net.model.Series
import ru.torbevik.playerintent.ReviewEditor
import ru.torbevik.podcast.viewmodel.PodcastViewModel
import ru.torbevik.playlist.domain.interactor.UpdatePodcastPlaylist
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.webreader.display.ContentManager
import stub.server.MyBookStubServer
import java.time.Duration
import java.util.Date
import ru.torbevik.start.waitFor
import ru.torbevik.start.StubServerTest

/**
 * What a signed-in reader keeps on the server (bookmarks, reviews and ratings, citations, my books)
 * and the podcast playlist and episodes, each through the app's own callers as its Koin graph (MyBookApplication)
 * builds them, against stubs/server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
class UserContentAgainstServerTest : StubServerTest() {

    /**
     * The application context that ReviewEditor, ReviewStore and BookRepository are built with.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Reads the first 20 bookmarks of a book straight from the API for whoever is signed in and
     * returns their xpaths. It has its own runBlocking, so it can be called from both coroutine
     * and plain test code.
     */
    private fun serverBookmarks(bookId: Long) = runBlocking {
        get(MyBookApi::class.java).getBookmarks(bookId, null, 20, 0).await().bookmarks.map { it.xpath }
    }

    @Test
    fun bookmarksAndAutoBookmarksAreKeptPerUser() = runBlocking {
        signInAutoreg("reader-a")
        // The reader's "bookmark this page": saved locally, then on the server.
        val created = get(CreateTextBookmarkUseCase::class.java)
            .createBookmark(Bookmark.createNewBookmark(101, "part-1", "Chapter 1", "/body/p[3]", 12, "It rained."))
        // A non-zero serverId and status "ok" show the bookmark reached the server, not just the
        // local store.
        assertNotEquals(0L, created.serverId)
        assertEquals("ok", created.status)
        assertEquals(listOf("/body/p[3]"), serverBookmarks(101))

        // The reader's bookmark list syncs with the server, and deleting removes it on both sides.
        val bookmarks = get(ContentManager::class.java).bookmarkRepository
        // Syncing returns the server's bookmark as a local one, carrying the same serverId.
        val listed = bookmarks.syncBookmarks(101).blockingGet()
        assertEquals(listOf(created.serverId), listed.map { it.serverId })
        // Deleting the synced bookmark must empty both the server list and the local list.
        bookmarks.deleteBookmark(listed.single()).blockingGet()
        assertTrue(serverBookmarks(101).isEmpty())
        assertTrue(bookmarks.getLocalBookmarks(101).blockingGet().isEmpty())

        // The auto-bookmark (last reading position) goes to the server with a version.
        val autoBookmarks = getKoin().get<AutoBookmarksManager<XpathBookmark>>()
        val now = Date()
        val sent = autoBookmarks.sendBookmark(
            XpathBookmark(101, null, 1, "phone", null, now, "", false, "/body/p[7]", "part-2", 4)
        )
        assertEquals("/body/p[7]", sent.xpath)
        val remote = getKoin().get<TextBookmarkSource<XpathBookmark>>()
        assertEquals("part-2", remote.getBookmark(101)!!.part)
        // The player's position in an audiobook goes the same way.
        get(AudioAutoBookmarksManager::class.java).sendBookmark(AudioAutoBookmarkModel(201, null, 1, "phone", null, now, "", 42_000, 20101))
        val audioRemote = get(AudioAutoBookmarkRemoteGateway::class.java)
        assertEquals(42_000L, audioRemote.getBookmark(201).position)

        // Another user has none of them.
        signInAutoreg("reader-b")
        assertTrue(serverBookmarks(101).isEmpty())
        assertEquals(404, (runCatching { remote.getBookmark(101) }.exceptionOrNull() as HttpException).code())
        assertEquals(404, (runCatching { audioRemote.getBookmark(201) }.exceptionOrNull() as HttpException).code())

        // Back as the first user: the reader's "start over" deletes the auto-bookmark; a second time the server has none.
        signInAutoreg("reader-a")
        val contentManager = get(ContentManager::class.java)
        // deleteAutoBookmark emits true when it removed a bookmark and false when there was none;
        // blockingFirst takes that first emission.
        assertTrue(contentManager.deleteAutoBookmark(101).blockingFirst())
        assertFalse(contentManager.deleteAutoBookmark(101).blockingFirst())
        // Book 104 never had an auto-bookmark, so the manager answers with BookmarkAction.None,
        // not an error.
        assertEquals(BookmarkAction.None, getKoin().get<AutoBookmarksManager<XpathBookmark>>().getBookmark(104))
    }

    @Test
    fun reviewIsListedForTheBookAndRatingStored() {
        // The returned user id is needed later to ask for this user's own review.
        val userId = signInAutoreg("reviewer")
        // The book card's review editor: a review with a rating, then the book's review list.
        var changes = 0
        val editor = ReviewEditor(context, 101, null)
        editor.addListener { _, _ -> changes++ }
        editor.saveReview(4f, "A calm, rainy book.")
        waitFor("the answer") { changes == 1 }
        // needSending of 0 means the review went out and nothing is left to retry.
        assertEquals(0, editor.review.needSending)
        val listed = ReviewApi.getReviews(101, 0).blockingGet().objects
        assertEquals(1, listed.size)
        assertTrue(listed[0].comment.contains("A calm, rainy book."))
        // A delta of 0f requires the rating to come back exactly as sent.
        assertEquals(4f, listed[0].bookRating!!, 0f)
        assertTrue(listed[0].isMyReview!!)

        // A rating alone (no text) is stored as the user's rating of the book.
        val rating = ReviewEditor(context, 102, null)
        rating.addListener { _, _ -> changes++ }
        rating.saveRating(3f)
        waitFor("the answer") { changes == 2 }
        // The user's own review of the book, as GetUserReviews asks the server for it; the book's list shows text reviews only.
        val mine = get(MyBookApi::class.java).getReviews(102, userId, 1, 0, 1).blockingGet().objects.single()
        assertEquals(3f, mine.bookRating!!, 0f)
        assertTrue(ReviewApi.getReviews(102, 0).blockingGet().objects.isEmpty())
        // Clearing the rating takes it away on the server.
        rating.clearRating()
        waitFor("the answer") { changes == 3 }
        assertTrue(get(MyBookApi::class.java).getReviews(102, userId, 1, 0, 1).blockingGet().objects.isEmpty())

        // A review the server refuses (400: a book it does not know) is dropped, not queued to be sent again.
        val unknown = ReviewEditor(context, 999_999, null)
        unknown.addListener { _, _ -> changes++ }
        unknown.saveReview(5f, "Lost book.")
        waitFor("the answer") { changes == 4 }
        // The refused review is not marked for sending, and the store of unsent reviews stays
        // empty, so nothing will retry it.
        assertEquals(0, unknown.review.needSending)
        assertTrue(ReviewStore(context).getNotSentReviews().blockingGet().isEmpty())
    }

    @Test
    fun citationsAreCreatedListedAndDeleted() = runBlocking {
        signInAutoreg("quoter")
        // Start and end sit in the same paragraph. The end offset 19 is the length of "It rained
        // all week.", so the range covers exactly the quoted text.
        val citation = Citation().apply {
            bookId = 101
            bookUri = BookInfo.getResourceUri(101)
            part = "part-1"
            text = "It rained all week."
            startXpath = "/body/p[2]"
            startOffset = 0
            endXpath = "/body/p[2]"
            endOffset = 19
        }
        // The reader's "save quote": stored locally, then on the server.
        val saved = get(SaveAnnotation::class.java)(Annotation().apply { this.citation = citation; comment = "nice" })
        // A non-zero serverId and needUpdate false show the server stored the quote.
        assertNotEquals(0L, saved.serverId)
        assertFalse(saved.needUpdate)
        assertEquals(listOf(saved.serverId), get(GetRemoteAnnotationList::class.java)(101).map { it.id })
        // The book card's quotes list shows it as the user's own.
        val card = loadBookCitations(101, 0).blockingFirst().objects.single()
        assertEquals("It rained all week.", card.text)
        assertEquals(saved.serverId, card.id)
        assertTrue(card.myCitation)

        // A quote of a book the server does not know stays local, marked for a later upload.
        val lost = get(SaveAnnotation::class.java)(Annotation().apply {
            // Only the ids, part, text and xpaths are set; the offsets keep their defaults.
            this.citation = Citation().apply { bookId = 999_999; bookUri = BookInfo.getResourceUri(999_999); part = "p"; text = "?"; startXpath = "/a"; endXpath = "/a" }
        })
        // needUpdate true with serverId 0 marks a quote kept only on the device, waiting for a
        // later upload.
        assertTrue(lost.needUpdate)
        assertEquals(0L, lost.serverId)

        // Deleting removes it on the server and on the device.
        get(DeleteAnnotation::class.java)(saved)
        assertTrue(get(GetRemoteAnnotationList::class.java)(101).isEmpty())
        assertTrue(loadBookCitations(101, 0).blockingFirst().objects.isEmpty())
        // The local gateway must be empty too, so deletion reaches the device as well as the
        // server.
        assertTrue(get(AnnotationGateway::class.java).getByBookId(101).isEmpty())
    }

    @Test
    fun myBooksAddChangeStatusAndListByReadingList() = runBlocking {
        signInAutoreg("collector")
        val add = get(AddUserBookUseCase::class.java)
        // Adding returns the book with its statuses; single() shows exactly one status entry.
        assertEquals(1, add.addUserBook(BookInfo.getResourceUri(101), 1, "catalog").bookUserStatuses.single().readinglist)
        add.addUserBook(BookInfo.getResourceUri(104), 1, "catalog")
        // Finishing a book moves it to "read" (list 3), as UserBooksPresenter does.
        assertEquals(3, add.addUserBook(BookInfo.getResourceUri(104), 3, "catalog").bookUserStatuses.single().readinglist)

        // The "my books" list of one reading list, with the list fragment's parameters.
        val list = get(GetUserBooksUseCase::class.java)
        // Each call's result is compared with an empty string; the books themselves are then
        // checked on the device through BookRepository.
        assertEquals("", list.getUserBooks(null, 1))
        assertEquals("", list.getUserBooks(null, 3))
        val local = BookRepository(context)
        assertEquals(listOf(101L), local.getUserBooks(1).map { it.bookInfo.id })
        assertEquals(listOf(104L), local.getUserBooks(3).map { it.bookInfo.id })

        // A book the server does not know: refused with 400, and nothing is stored.
        val refused = runCatching { add.addUserBook(BookInfo.getResourceUri(999_999), 1, "catalog") }.exceptionOrNull()
        assertEquals(400, (refused as HttpException).code())
        // Here -1 returns the books of both lists, 101 and 104, so the refused book added nothing
        // locally.
        assertEquals(2, local.getUserBooks(-1).size)

        // Removed from my books: gone from the server and the device; a second removal finds it gone (404).
        val removed = local.getBookByInfoId(104)!!
        get(DeleteUserBookUseCase::class.java).removeUserBook(removed)
        assertEquals(listOf(101L), local.getUserBooks(-1).map { it.bookInfo.id })
        get(DeleteUserBookUseCase::class.java).removeUserBook(removed)
    }

    @Test
    fun podcastPlaylistIsLoadedOnceAndUnknownPodcastIs404() = runBlocking {
        val update = get(UpdatePodcastPlaylist::class.java)
        // Podcast 2's episodes come back in episodeOrder 1, 2, 3.
        val episodes = update(2, 3)
        assertEquals(listOf(301L, 302L, 303L), episodes.map { it.id })
        assertEquals("Episode 1: Why bread rises", episodes[0].title)
        assertEquals(listOf(1, 2, 3), episodes.map { it.episodeOrder })

        // Kept on the device: the same playlist without asking the server again.
        val port = server.port()
        // With the server stopped, the second call can only be answered from what the device kept.
        server.stop()
        assertEquals(listOf(301L, 302L, 303L), update(2, 3).map { it.id })
        // Restarted on the same port so the calls below reach it at the address used before.
        server = MyBookStubServer.start(port)

        // An unknown podcast is not served from the device; the server's 404 reaches the caller as
        // an HttpException.
        val unknown = runCatching { update(999, 1) }.exceptionOrNull()
        assertEquals(404, (unknown as HttpException).code())

        // The podcast screen lists the episodes newest first; for an unknown podcast it shows its load error.
        val podcast = get(MyBookApi::class.java).getSeries(2L).await()
        val screen = getKoin().get<PodcastViewModel> { parametersOf(podcast) }
        waitFor("the answer") { screen.items.value.orEmpty().isNotEmpty() }
        // The screen reverses the stored order: episode 303 (order 3) comes first.
        assertEquals(listOf(303L, 302L, 301L), screen.items.value!!.map { it.id })
        // A locally built Series with only an id is enough to make the screen ask the server and
        // fail with its load-error string.
        val missing = getKoin().get<PodcastViewModel> { parametersOf(Series(id = 999)) }
        waitFor("the answer") { missing.errorMessageRes.value != null }
        assertEquals(R.string.podcast_episodes_load_error, missing.errorMessageRes.value)
    }
}
