package ru.torbevik.bookactions2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.torbevik.R
import ru.torbevik.auth.logout.IsUserAuthorizedGateway
import ru.torbevik.ui.payment.PaymentActivity
import ru.torbevik.ui.views.book.BookCardView
import ru.torbevik.start.waitFor
import ru.torbevik.feature.reader.epub.legacy.WebReaderActivity
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.navigation2.Screen
import ru.torbevik.textbook.files.TextBookFileLocator
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import java.net.URL
import java.util.concurrent.TimeUnit
import ru.torbevik.start.views
import ru.torbevik.start.shownTexts
import ru.torbevik.ui.views.book.BookRatingView
import ru.torbevik.start.StubServerTest

/**
 * J8: a book tapped on the dashboard opens its card, whose main button for a book of a subscription the
 * user lacks starts the subscription payment; the card shows the book's blocks and the rating the user gives,
 * its rightholder block opens the rightholder's books, and the rated card opens again. J8 -> J9: the main screen opens the book card of a free
 * text book (stubs/server book 101); once the card has the book, its read button, for a book already on
 * the device, starts the EPUB reader with that file and book. J9: the reader opens it, with its contents
 * and settings on its toolbar.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
@LooperMode(LooperMode.Mode.PAUSED)
class BookcardReadActionTest : StubServerTest() {

    @Test
    fun readButtonOfADownloadedBookStartsTheReaderWithItsFile() {
        // The main screen is reached through the splash, which caches the service info its screens read.
        runSplash()
        val intent = MainActivity.createScreenIntent(
            RuntimeEnvironment.getApplication(), Screen.BOOKCARD, BookcardFragment.newArguments(101, false)
        )
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val card = main.supportFragmentManager.findFragmentById(R.id.framecontent) as BookcardFragment

        val file = KoinJavaComponent.get(TextBookFileLocator::class.java).getTextBookFile("101")
        file.writeBytes(URL(server.baseUrl() + "files/books/101.epub").readBytes())

        // The card loads the book from the server and shows its title; then the read button acts.
        val title = card.requireView().findViewById<TextView>(R.id.bookcard_tv_title)
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20)
        while (title.text.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            if (title.text.isNullOrEmpty()) Thread.sleep(50)
        }
        assertEquals("The Rainy Street", title.text.toString())
        card.requireView().findViewById<View>(R.id.view_book_actions_action).performClick()
        val started = shadowOf(main).nextStartedActivity

        assertNotNull("the read button started nothing", started)
        assertEquals(WebReaderActivity::class.java.name, started!!.component!!.className)
        assertEquals(file.absolutePath, started.getStringExtra("book_path"))
        assertEquals(101L, started.getLongExtra("book_id", -1))

        // J9: the reader opens the book; its toolbar's contents list the chapters, its settings the text size.
        val reader = Robolectric.buildActivity(WebReaderActivity::class.java, started).setup().get()
        fun shown() = views(reader.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        waitFor("the book open") { reader.findViewById<ViewGroup>(R.id.frame_container).childCount > 0 }
        reader.findViewById<View>(R.id.top_toolbar_first_toggle).performClick()
        waitFor("the chapters in the contents") { shown().containsAll(listOf("The Rainy Street 1", "The Rainy Street 2")) }
        reader.findViewById<View>(R.id.top_toolbar_color_mode).performClick()
        waitFor("the reader's settings") { shown().contains(reader.getString(R.string.reader_settings_text_size)) }
    }

    @Test
    fun dashboardBookOpensItsCardWhoseButtonStartsTheSubscriptionPayment() {
        runSplash()
        KoinJavaComponent.get(IsUserAuthorizedGateway::class.java).setAuthorized(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, runSplash()).setup().get()
        fun bookOnDashboard(title: String = "Grey and the Silent Clock") = views(main.window.decorView).firstOrNull { v ->
            v is BookCardView && views(v).any { it is TextView && it.text.toString() == title }
        }
        waitFor("the dashboard's books") { bookOnDashboard() != null }

        bookOnDashboard()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val card = main.supportFragmentManager.findFragmentById(R.id.framecontent) as BookcardFragment
        assertEquals(102L, card.requireArguments().getLong("id"))
        waitFor("the card's book") { card.requireView().findViewById<TextView>(R.id.bookcard_tv_title).text.isNotEmpty() }
        // Its blocks: the cover the server serves, length and year, the subscription and its trial offer, the rightholder and the language.
        fun shown(id: Int) = main.findViewById<View>(id)?.let(::shownTexts).orEmpty()
        waitFor("the cover") { card.requireView().findViewById<View>(R.id.view_book_cover_center_stub).visibility == View.GONE }
        waitFor("the rightholder and the language") { "Stub Press" in shown(R.id.bookcard_rightholder) && "English" in shown(R.id.bookcard_language) }
        assertTrue(listOf(R.id.bookcard_book_info, R.id.bookcard_bsv_subscription, R.id.bookcard_bsiv_subscription).all { shown(it).any(String::isNotBlank) })
        // A star given shows as the user's rating.
        fun rate(stars: Int) {
            main.findViewById<BookRatingView>(R.id.bookcard_brv_rating).ratingBar.applyRating(stars, true)
            waitFor("the rating given") { main.getString(R.string.book_rating_voted) in shown(R.id.bookcard_brv_rating) }
        }
        rate(4)
        card.requireView().findViewById<View>(R.id.view_book_actions_action).performClick()

        assertEquals(PaymentActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)

        // The rightholder block opens the rightholder's books.
        main.findViewById<View>(R.id.bookcard_rightholder).findViewById<View>(R.id.bookcard_block_title_link_container).performClick()
        waitFor("the rightholder's books") { (main.supportFragmentManager.findFragmentById(R.id.framecontent) as? BooksByUriListFragment)?.view?.let { list -> views(list).any { it is BookCardView } } == true }
        // Another book rated, the first card opens again: the user's rating, now from the server, is among its reviews.
        main.onBackPressed(); main.onBackPressed()
        waitFor("the dashboard's books") { bookOnDashboard("The Rainy Street") != null }
        bookOnDashboard("The Rainy Street")!!.performClick()
        waitFor("the other card's book") { shown(R.id.bookcard_tv_title) == listOf("The Rainy Street") }
        rate(5)
        main.onBackPressed()
        waitFor("the dashboard's books") { bookOnDashboard() != null }
        bookOnDashboard()!!.performClick()
        waitFor("the card opened again") { main.getString(R.string.book_rating_voted) in shown(R.id.bookcard_brv_rating) && shown(R.id.bookcard_brv_reviews).isNotEmpty() }
    }
}
