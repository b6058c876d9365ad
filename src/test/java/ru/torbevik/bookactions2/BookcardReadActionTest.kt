package ru.torbevik.bookactions2

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import ru.torbevik.webreader.image.ImageFragment
import ru.torbevik.webreader.image.ImagePresenter
import ru.torbevik.webreader.view.ReaderProgressView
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
import ru.torbevik.webreader.annotations.TextSelection
import ru.torbevik.webreader.content.HostAppSelectionHandlerInterface
import ru.torbevik.webreader.content.ReaderWebView
import ru.torbevik.webreader.footnote.FootnoteDialogFragment
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import java.net.URL
import java.util.concurrent.TimeUnit
import ru.torbevik.start.views
import ru.torbevik.start.shownTexts
import ru.torbevik.dialog.hint.HintDialogFragment
import org.junit.Assert.assertTrue
import ru.torbevik.ui.views.book.BookRatingView
import ru.torbevik.start.StubServerTest

/**
 * A book tapped on the dashboard opens its card, whose main button for a book of a subscription the
 * user lacks starts the subscription payment; the card shows the book's blocks and the rating the user gives,
 * its rightholder block opens the rightholder's books, and the rated card opens again. From the card to the reader: the main screen opens the book card of a free
 * text book (stubs/server book 101); once the card has the book, its read button, for a book already on
 * the device, starts the EPUB reader with that file and book. The reader opens it: its page has the
 * chapter's text, a tap on the page hides and shows the panel, a selection cleared and made again shows its
 * selection toolbar again, a selection's 'Quote' reaches the server, its toolbar has the contents and settings, and a larger text size rebuilds the page. The card's further
 * blocks show the server's similar books, the author's and the translator's books and the booksets, its hint
 * shows once, and a similar book opens its own card.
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

        // The reader opens the book; its toolbar's contents list the chapters, its settings the text size.
        val reader = Robolectric.buildActivity(WebReaderActivity::class.java, started).setup().get()
        fun shown() = views(reader.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        waitFor("the book open") { reader.findViewById<ViewGroup>(R.id.frame_container).childCount > 0 }
        // The page, as the reader's web view asks its client for it, holds the first chapter's text.
        fun page() = views(reader.window.decorView).filterIsInstance<ReaderWebView>().single()
        @Suppress("DEPRECATION")
        fun pageHtml() = page().let { shadowOf(it).webViewClient.shouldInterceptRequest(it, shadowOf(it).lastLoadedUrl) }.data.bufferedReader().readText()
        assertTrue(pageHtml().substringAfter("<body").contains("The bus stopped at the square and the rain did not."))

        // A tap in the page's middle (the page's script reports its end) hides the panel, a second one shows it again.
        val contents = reader.findViewById<View>(R.id.top_toolbar_first_toggle)
        fun tap() = page().let { web ->
            web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, web.width / 2f, web.height / 2f, 0))
            web.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, web.width / 2f, web.height / 2f, 0))
            shadowOf(web).getJavascriptInterface("MyBookApp").let { it.javaClass.getMethod("onTouchUp").apply { isAccessible = true }.invoke(it) }
        }
        tap()
        waitFor("the panel hidden") { !contents.isShown }
        tap()
        waitFor("the panel shown") { contents.isShown }

        // A sentence selected on the page (the page's script reports it) -> the selection toolbar's 'Quote' -> the server's quotes.
        val quote = "Mira opened her umbrella and looked for the school."
        val selecting = shadowOf(page()).getJavascriptInterface("HostAppSelectionHandler") as HostAppSelectionHandlerInterface
        val selection = """{"contentBounds":{"start":{"path":"/body/div/p[2]","offset":0},"end":{"path":"/body/div/p[2]","offset":${quote.length}}},""" +
            """"visibleBounds":{"top":120,"bottom":160,"left":20,"right":300},"text":"$quote","closestParagraphXPath":"/body/div/p[2]"}"""
        selecting.handle(selection)
        val actions = reader.findViewById<View>(R.id.selection_toolbar).findViewById<GridView>(R.id.action_container)
        waitFor("the selection toolbar") { actions.isShown }
        // The selection cleared, then the same sentence selected again: its toolbar comes back.
        selecting.handle(null)
        waitFor("the selection toolbar hidden") { !actions.isShown }
        selecting.handle(selection)
        waitFor("the selection toolbar again") { actions.isShown }
        val add = (0 until actions.adapter.count).first { actions.adapter.getItem(it) == TextSelection.CITATION_ADD }
        actions.performItemClick(actions, add, add.toLong())
        waitFor("the quote on the server") { URL(server.baseUrl() + "api/citations/?book=101").readText().contains(quote) }

        reader.findViewById<View>(R.id.top_toolbar_first_toggle).performClick()
        waitFor("the chapters in the contents") { shown().containsAll(listOf("The Rainy Street 1", "The Rainy Street 2")) }
        reader.findViewById<View>(R.id.top_toolbar_color_mode).performClick()
        waitFor("the reader's settings") { shown().contains(reader.getString(R.string.reader_settings_text_size)) }

        // A larger text size rebuilds the page with a larger text zoom, and the page keeps its text.
        val zoom = page().settings.textZoom
        views(reader.findViewById(R.id.view_reader_settings_rssv_textsize)).last { it.isShown && it.hasOnClickListeners() }.performClick()
        waitFor("the page rebuilt with the larger text") { page().settings.textZoom > zoom }
        assertTrue(pageHtml().contains("The bus stopped at the square and the rain did not."))

        // A footnote link to one paragraph of another chapter (the page's script reports it) shows that paragraph alone.
        shadowOf(page()).getJavascriptInterface("MyBookApp").let { it.javaClass.getMethod("openLink", String::class.java).apply { isAccessible = true }.invoke(it, "OEBPS/part2.xhtml#p1") }
        fun footnote() = reader.supportFragmentManager.fragments.filterIsInstance<FootnoteDialogFragment>().singleOrNull()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()
        waitFor("the footnote") { footnote() != null }
        assertEquals("By evening the streets were rivers.", footnote())
    }

    @Test
    fun dashboardBookOpensItsCardWhoseButtonStartsTheSubscriptionPayment() {
        runSplash()
        KoinJavaComponent.get(IsUserAuthorizedGateway::class.java).setAuthorized(true)
        val screen = Robolectric.buildActivity(MainActivity::class.java, runSplash()).setup()
        val main = screen.get()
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
        fun block(id: Int) = shownTexts(card.requireView().findViewById(id))
        waitFor("the card's blocks") {
            "The Rainy Street" in block(R.id.bookcard_rv_recommendations) && "Grey and the Glass Key" in block(R.id.bookcard_rv_author_additional_main) &&
                "Irina Perova" in block(R.id.translator_books_view) && "Detectives" in block(R.id.bookcard_booksets)
        }
        assertTrue(card.childFragmentManager.fragments.any { it is HintDialogFragment })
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
        // A similar book opens its own card.
        val similar = { views((main.supportFragmentManager.findFragmentById(R.id.framecontent) as BookcardFragment).requireView().findViewById(R.id.bookcard_rv_recommendations)).firstOrNull { it is BookCardView } }
        waitFor("the similar books") { similar() != null }
        similar()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(101L, (main.supportFragmentManager.findFragmentById(R.id.framecontent) as BookcardFragment).requireArguments().getLong("id"))
        screen.pause().stop().destroy() // the new card's blocks load no more once the test ends
    }

    /** The reader's image viewer, once closed, gives the screen back the system bar flags it had. */
    @Test
    fun closingTheImageViewerRestoresTheScreensSystemBarFlags() {
        loadKoinModules(module { scope<FragmentActivity> { factory { ImagePresenter() } } })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val decor = activity.window.decorView.apply { systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR }
        val image = ImageFragment.newInstance(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, image).commitNow()
        activity.supportFragmentManager.beginTransaction().remove(image).commitNow()
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.systemUiVisibility)
    }

    /** The reader's progress panel shows its quotes, autorotate and settings row while its options are on. */
    @Test
    fun theProgressPanelShowsItsOptionsRowWhileOptionsAreOn() {
        val panel = ReaderProgressView(RuntimeEnvironment.getApplication(), null)
        panel.setShowOptions(true)
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.view_reader_progress_ll_options).visibility)
        panel.setShowOptions(false)
        assertEquals(View.GONE, panel.findViewById<View>(R.id.view_reader_progress_ll_options).visibility)
    }
}
