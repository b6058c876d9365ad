package ru.torbevik.podcast

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.Shadows.shadowOf
import ru.torbevik.R
import ru.torbevik.auth.logout.IsUserAuthorizedGateway
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.podcast.ui.series.PodcastFragment
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.views
import ru.torbevik.start.waitFor
import ru.torbevik.start.StubServerTest
import ru.torbevik.feature.podcast.listened.ListenedPodcastViewModel
import ru.torbevik.ui.views.StatusView

/**
 * The catalog's Podcasts counter opens the podcast list, whose podcast (stubs/server series 2) opens its
 * page, which lists its episodes from the server stand-in; a tapped episode opens its card; added to My Books,
 * its podcast shows in My Books' listened podcasts, whose tap opens the podcast's page again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
@LooperMode(LooperMode.Mode.PAUSED)
class PodcastJobTest : StubServerTest() {

    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun podcastPageListsEpisodesAndOpensOne() {
        runSplash()
        KoinJavaComponent.get(IsUserAuthorizedGateway::class.java).setAuthorized(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, runSplash()).setup().get()
        // The Search tab's Podcasts counter opens the podcast list; its podcast opens the podcast's page.
        main.findViewById<View>(R.id.main_tab_search).performClick()
        waitFor("the catalog's podcasts counter") { main.findViewById<View>(R.id.podcast_container)?.isShown == true }
        main.findViewById<View>(R.id.podcast_container).performClick()
        waitFor("the podcast list") { views(main.window.decorView).any { it is TextView && it.isShown && it.text.toString() == "Small Science Talks" } }
        var row = views(main.window.decorView).first { it is TextView && it.text.toString() == "Small Science Talks" }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        lateinit var episodes: RecyclerView
        waitFor("the episodes") {
            val page = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<PodcastFragment>().firstOrNull()
            page?.view?.findViewById<RecyclerView>(R.id.recycler)?.also { episodes = it }?.childCount == 3
        }
        assertEquals(listOf("Episode 3: Why cats purr", "Episode 2: Why ice floats", "Episode 1: Why bread rises"),
            (0 until 3).map { texts(episodes.getChildAt(it)).first() })

        episodes.getChildAt(0).performClick()
        waitFor("the episode's card") {
            main.supportFragmentManager.findFragmentById(R.id.framecontent)?.view?.findViewById<TextView>(R.id.bookcard_tv_title)?.text?.toString() == "Episode 3: Why cats purr"
        }
        // Added to My Books, the episode's podcast is in My Books' listened podcasts, whose tap opens its page.
        main.findViewById<View>(R.id.view_book_actions_more).performClick()
        main.findViewById<View>(R.id.main_tab_user_books).performClick()
        waitFor("the listened podcasts") { main.findViewById<View>(R.id.podcastCarouselWrapper)?.let { "Small Science Talks" in texts(it) } == true }
        row = views(main.findViewById(R.id.podcastCarouselWrapper)).first { it is TextView && it.text.toString() == "Small Science Talks" }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        waitFor("the podcast's page") { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is PodcastFragment && it.isVisible } }
        // The page's sort order shows "new first"; its drop-down checks that order, not the last one measured.
        lateinit var spinner: Spinner
        waitFor("the sort order") {
            views(main.window.decorView).filterIsInstance<Spinner>().firstOrNull { it.id == R.id.podcast_order_spinner && it.isShown }?.also { spinner = it } != null
        }
        spinner.performClick()
        lateinit var rows: List<View>
        waitFor("the sort orders") {
            val list = shadowOf(main.application).latestPopupWindow?.contentView?.let { views(it) }?.filterIsInstance<ViewGroup>()?.firstOrNull { it.childCount == 2 && it.getChildAt(0).findViewById<View>(R.id.check) != null }
            list?.let { l -> (0 until 2).map { l.getChildAt(it) } }?.also { rows = it } != null
        }
        assertEquals(listOf(true, false), rows.map { it.findViewById<ImageView>(R.id.check).visibility == View.VISIBLE })
    }

    /** My Books' listened podcasts: once their first page is in, the status over them is hidden. */
    @Test
    fun listenedPodcastsFirstPageHidesTheStatus() {
        runSplash()
        val model = KoinJavaComponent.get(ListenedPodcastViewModel::class.java)
        waitFor("the first page of listened podcasts") { !model.podcastsList.value.isNullOrEmpty() }
        assertEquals(StatusView.FACTORY.hidden, model.status.value)
    }
}
