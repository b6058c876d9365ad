/*
 * Finds the dashboard's video block by scanning the window's view tree, not by fixed positions.
 * The local tab() matches the audiobooks tab by its label text. The wait on the recycler records
 * both the RecyclerView and the first adapter position whose view type is BlockType.VIDEO. Those
 * two captured variables are then used to scroll, to wait for the VideoHolder to bind, and to
 * click its player container.
 */
package ru.torbevik.ui.activities

import android.content.Intent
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.torbevik.R
import ru.torbevik.dashboard.blocks.holders.VideoHolder
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.net.model.BlockType
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.youtube.YouTubePlayerActivity
import ru.torbevik.start.views
import ru.torbevik.start.StubServerTest

/**
 * The YouTube player opens from the dashboard's video block (the server stand-in's audiobooks dashboard
 * holds one).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
class VideoBlockJobTest : StubServerTest() {

    @Test
    fun dashboardVideoOpensTheYouTubePlayer() {
        runSplash()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        lateinit var blocks: RecyclerView
        // -1 means no video block has been found yet; the wait below keeps overwriting it until a
        // position is found.
        var at = -1
        // Matches the tab by the text of its string resource, so the tab's index does not matter;
        // the click then goes to the TextView's parent.
        fun tab() = views(main.window.decorView).firstOrNull { it is TextView && it.text.toString() == main.getString(R.string.dashboard_tab_audio_books) }
        waitFor("the audiobooks' tab") { tab() != null }
        (tab()!!.parent as View).performClick()
        waitFor("the audiobooks' dashboard's video block") {
            // Several views with the recycler id can exist at once, so each one is tried. View
            // types are compared with the enum's ordinal: a VIDEO block at adapter position 4 sets
            // at to 4 and ends the wait.
            views(main.window.decorView).filterIsInstance<RecyclerView>().filter { it.id == R.id.recycler }.any { r ->
                at = (0 until (r.adapter?.itemCount ?: 0)).firstOrNull { r.adapter!!.getItemViewType(it) == BlockType.VIDEO.ordinal } ?: -1
                // blocks is assigned for every recycler tried, but any stops at the first one
                // holding a video, so blocks ends up pointing at that one.
                blocks = r
                at >= 0
            }
        }
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the list is scrolled to the block first.
        blocks.scrollToPosition(at)
        // A non-empty name shows that the holder is bound to the block's data before its player is
        // clicked.
        waitFor("the video's name") { (blocks.findViewHolderForAdapterPosition(at) as? VideoHolder)?.itemView?.findViewById<TextView>(R.id.player_video_name)?.text?.isNotEmpty() == true }
        blocks.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<View>(R.id.player_container).performClick()
        val player = shadowOf(main).nextStartedActivity
        assertEquals(YouTubePlayerActivity::class.java.name, player.component!!.className)
        // The player receives the video id as the "extra_video_id" string extra.
        assertEquals("aud1oB00ks1", player.getStringExtra("extra_video_id"))
    }
}
