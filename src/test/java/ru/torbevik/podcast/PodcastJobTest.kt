package ru.torbevik.podcast

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.torbevik.R
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.navigation2.Screen
import ru.torbevik.podcast.ui.series.PodcastFragment
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.start.StubServerTest

/**
 * J25: a podcast's page (stubs/server series 2, opened as the series screen, as its link and the podcast list
 * open it) lists its episodes from the server stand-in; a tapped episode opens its card.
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
        val args = Bundle().apply { putLong("ARG_SERIES_ID", 2) }
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createScreenIntent(RuntimeEnvironment.getApplication(), Screen.SERIE, args)).setup().get()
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
    }
}
