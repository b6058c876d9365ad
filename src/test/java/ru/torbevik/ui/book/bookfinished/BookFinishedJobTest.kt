package ru.torbevik.ui.book.bookfinished

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.torbevik.R
import ru.torbevik.bookactions2.BookcardFragment
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.MyBookApi
import ru.torbevik.start.ShadowEncryptionKey
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.ui.views.book.BookCardView
import ru.torbevik.ui.views.book.BookRatingView
import ru.torbevik.start.tapThroughWindow
import ru.torbevik.start.views
import ru.torbevik.start.StubServerTest
import com.jakewharton.rxrelay2.PublishRelay
import ru.torbevik.net.model.BookInfo
import ru.torbevik.start.notices
import ru.torbevik.ui.recommendation.BookRecommendationAdapter
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertFalse
import ru.torbevik.ui.recommendation.BookViewHolder

/**
 * An audiobook rated on its card (stubs/server book 202, not in the user's books) listened to its end from its
 * card opens the "book finished" screen (BookFinishedActivity, from the main screen): it shows those stars, the stars
 * the user taps reach the server stand-in as the user's rating, and a tapped recommendation closes it with its card opened on the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class, ShadowEncryptionKey::class])
@LooperMode(LooperMode.Mode.PAUSED)
class BookFinishedJobTest : StubServerTest() {

    @Test
    fun finishedAudiobookIsRatedAndARecommendationOpens() {
        runSplash()
        val app = RuntimeEnvironment.getApplication()

        val intent = MainActivity.createScreenIntent(app, Screen.BOOKCARD, BookcardFragment.newArguments(202, true))
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val card = main.supportFragmentManager.findFragmentById(R.id.framecontent)!!.requireView()
        waitFor("the card") { card.findViewById<TextView>(R.id.bookcard_tv_title).text.toString() == "A Short History of Bridges" }
        // Rated on its card before, not in the user's books: the finished screen shows those stars.
        card.findViewById<BookRatingView>(R.id.bookcard_brv_rating).ratingBar.applyRating(3, true)
        waitFor("the card's rating on the server") {
            get(MyBookApi::class.java).getBook(202).blockingGet().string().contains("\"book_rating\":3")
        }
        card.findViewById<View>(R.id.view_book_actions_action).performClick()

        var finished: Intent? = null
        waitFor("the book-finished screen") { finished = shadowOf(main).nextStartedActivity; finished != null }
        val controller = Robolectric.buildActivity(BookFinishedActivity::class.java, finished).setup()
        // Turned while open: the screen comes back with its one page, not a second one over it.
        controller.recreate()
        val screen = controller.get()
        assertEquals(1, screen.supportFragmentManager.fragments.count { it.id == android.R.id.content })
        val recommendations = screen.findViewById<View>(R.id.bookRecommendations)
        waitFor("the recommendations") { views(recommendations).any { it is BookCardView } }
        waitFor("the stars given on the card") { screen.findViewById<BookRatingView>(R.id.rating)!!.rating == 3f }

        // The fourth star, tapped where it shows.
        tapThroughWindow(screen.findViewById<BookRatingView>(R.id.rating)!!.ratingBar.getChildAt(3))
        waitFor("the rating on the server") {
            get(MyBookApi::class.java).getBook(202).blockingGet().string().contains("\"book_rating\":4")
        }

        views(recommendations).first { it is BookCardView }.performClick()
        waitFor("the screen closes") { screen.isFinishing }
        shadowOf(main).receiveResult(finished, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        waitFor("the recommendation's card") {
            main.supportFragmentManager.findFragmentById(R.id.framecontent)?.view?.findViewById<TextView>(R.id.bookcard_tv_title)?.text?.toString() == "The Rainy Street"
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    /** The loader after the recommended books is inserted after the last book and removed from there, once. */
    @Test
    fun recommendationsLoaderIsInsertedAndRemovedAfterTheLastBook() {
        val adapter = BookRecommendationAdapter(PublishRelay.create(), emptyMap())
        adapter.books += listOf(BookInfo(), BookInfo())
        val seen = notices(adapter)
        adapter.hasFooter = true; adapter.hasFooter = false; adapter.hasFooter = false
        assertEquals(listOf("+2", "-2"), seen)
    }

    /** The book-finished screen of a book whose card was open: once its recommended books show, no loading indicator stays over them. */
    @Test
    fun recommendationsShowWithoutALoaderOverThem() {
        runSplash()
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createScreenIntent(app, Screen.BOOKCARD, BookcardFragment.newArguments(202, true))).setup().get()
        waitFor("the card") { main.supportFragmentManager.findFragmentById(R.id.framecontent)?.view?.findViewById<TextView>(R.id.bookcard_tv_title)?.text?.toString() == "A Short History of Bridges" }
        val screen = Robolectric.buildActivity(BookFinishedActivity::class.java, BookFinishedActivity.createIntent(app, 202)).setup().get()
        val recommendations = screen.findViewById<View>(R.id.bookRecommendations)
        waitFor("the recommendations") { views(recommendations).any { it is BookCardView } }
        assertFalse(recommendations.findViewById<View>(R.id.v2_view_category_status).isShown)
    }

    /** A recommendation cell that showed a liked book, bound again to a book not liked, shows the not-liked icon. */
    @Test
    fun reusedRecommendationCellShowsItsOwnBooksLike() {
        val liked = BookInfo().apply { id = 1 }
        val adapter = BookRecommendationAdapter(PublishRelay.create(), mapOf(liked to true))
        adapter.books += listOf(liked, BookInfo().apply { id = 2 })
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)) as BookViewHolder
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        assertEquals(R.drawable.ic_recommendation_like, shadowOf(holder.likeButton.drawable).createdFromResId)
    }
}
