/*
 * Follows one read page from the book card to the server. It opens book 101's card in
 * MainActivity, clicks its action, builds the WebReaderActivity that is started, and finds the
 * ReaderWebView among the reader's views. It then calls the page's JavaScript interface method
 * directly, as the page's script would. Finally it polls the server through MyBookApi until the
 * statistic for book 101 shows the characters read.
 */
package ru.torbevik.feature.statistics

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import ru.torbevik.feature.reader.epub.legacy.WebReaderActivity
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.MyBookApi
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.webreader.content.ReaderWebView
import ru.torbevik.start.views
import ru.torbevik.start.StubServerTest

/**
 * What the reader's page reports as read (its script's updateReadingStatistic) is recorded by the reader's
 * ReadingStatisticViewModel and uploaded by WorkManager's statistics upload work (after its 30 s delay) to the
 * server stand-in, which counts it to the book.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
@LooperMode(LooperMode.Mode.PAUSED)
class ReadingStatisticsJobTest : StubServerTest() {

    @Test
    fun readPageReachesTheServer() {
        runSplash()
        val intent = MainActivity.createScreenIntent(RuntimeEnvironment.getApplication(), Screen.BOOKCARD, BookcardFragment.newArguments(101, false))
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val card = main.supportFragmentManager.findFragmentById(R.id.framecontent)!!.requireView()
        waitFor("the card") { card.findViewById<TextView>(R.id.bookcard_tv_title).text.toString() == "The Rainy Street" }
        // The card's action button opens the reader, which shows up as a started intent on the
        // main screen.
        card.findViewById<View>(R.id.view_book_actions_action).performClick()
        var read: Intent? = null
        // read keeps the matching intent so that the reader can be built from it.
        waitFor("the reader") { read = shadowOf(main).nextStartedActivity; read?.component?.className == WebReaderActivity::class.java.name }

        val reader = Robolectric.buildActivity(WebReaderActivity::class.java, read).setup().get()
        lateinit var page: ReaderWebView
        // The web view is found by walking every view under the decor view, and page keeps the
        // first one.
        waitFor("the book's page") { views(reader.window.decorView).filterIsInstance<ReaderWebView>().firstOrNull()?.also { page = it } != null }
        // The page's script reports 1800 characters of its part read.
        val script = shadowOf(page).getJavascriptInterface("MyBookApp")
        // The method is found by reflection and made accessible, so it is invoked as the page's
        // script would call it, with 0 and 1800.
        script.javaClass.getMethod("updateReadingStatistic", Int::class.java, Int::class.java).apply { isAccessible = true }.invoke(script, 0, 1800)

        val api = get(MyBookApi::class.java)
        // The longer limit passed to waitFor leaves room for the upload work's delay. The server's
        // bytes count must equal the 1800 reported.
        waitFor("the reading counted on the server", 90) { api.getStatisticByBook(10, 101).blockingGet().objects.firstOrNull()?.bytes == 1800 }
    }
}
