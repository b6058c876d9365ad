package ru.torbevik.ui.book.bookfinished

import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.torbevik.R
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.userbooks.UserBookAddSource
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.ui.views.book.BookRatingView
import ru.torbevik.userbooks.add.gateway.UserBookAddGateway
import stub.server.MyBookStubServer

/**
 * J27: the "book finished" screen (BookFinishedActivity, opened by the reader and the player at a
 * book's end) for a text book of the user's library: it loads the book (marking it read), and the
 * stars the user taps are sent to the server stand-in as the user's rating of the book.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
class BookFinishedJobTest {

    companion object {
        private lateinit var server: MyBookStubServer

        @BeforeClass @JvmStatic fun startServer() { server = StartTestApplication.startServer() }
        @AfterClass @JvmStatic fun stopServer() { server.stop() }
    }

    @After
    fun tearDown() { stopKoin() }

    @Test
    fun finishedBookIsShownAndRated() {
        runSplash()
        runBlocking { get(UserBookAddGateway::class.java).addBook("/api/books/101/", 1, UserBookAddSource.PRODUCT_SEARCH) }

        val intent = BookFinishedActivity.createIntent(RuntimeEnvironment.getApplication(), 101L)
        val screen = Robolectric.buildActivity(BookFinishedActivity::class.java, intent).setup().get()
        val title = screen.findViewById<TextView>(R.id.bookFinishedTitle)!!
        waitFor("the finished book") { title.text == screen.getString(R.string.book_finished_title_text) }

        screen.findViewById<BookRatingView>(R.id.rating)!!.ratingBar.applyRating(4, true)
        waitFor("the rating on the server") {
            get(MyBookApi::class.java).getBook(101).blockingGet().string().contains("\"book_rating\":4")
        }
    }
}
