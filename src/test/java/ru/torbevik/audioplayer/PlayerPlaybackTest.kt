package ru.torbevik.audioplayer

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowPopupMenu
import ru.torbevik.R
import ru.torbevik.audio.bookmarks.BookmarksHostFragment
import ru.torbevik.audioplayer.player.viewmodel.PlayerFragment
import ru.torbevik.audioplayer.ui.view.SpeedStatePopupView
import ru.torbevik.audioplayer.ui.view.TimerView
import ru.torbevik.bookactions2.BookcardFragment
import ru.torbevik.databinding6.PlayerFragmentBinding
import ru.torbevik.feature.reader.domain.files.interactor.GetMapFile
import ru.torbevik.feature.reader.domain.files.interactor.WriteMapFile
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.MapFiles
import ru.torbevik.start.ShadowEncryptionKey
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.start.views
import ru.torbevik.start.StubServerTest

/**
 * The Listen button of an audiobook's card (stubs/server book 202) opens the player panel, whose
 * PlayerService plays the book's file from the server stand-in through the encrypted cache (with the test's
 * key, see ShadowEncryptionKey) to its end (the seek bar follows it); the player shows play/pause, the seek bar,
 * next chapter, speed and the mini player, and the speed popup sets the player's speed (its label follows it);
 * play/pause shows that it plays and pauses it, the timer view counts down the 5 minutes chosen in its popup,
 * and the bookmarks button opens the bookmarks screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class, ShadowEncryptionKey::class])
@LooperMode(LooperMode.Mode.PAUSED)
class PlayerPlaybackTest : StubServerTest() {

    @Test
    fun listenPlaysTheBookInThePlayerPanel() {
        runSplash()
        val app = RuntimeEnvironment.getApplication()

        val intent = MainActivity.createScreenIntent(app, Screen.BOOKCARD, BookcardFragment.newArguments(202, true))
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val card = main.supportFragmentManager.findFragmentById(R.id.framecontent)!!.requireView()
        waitFor("the card") { card.findViewById<TextView>(R.id.bookcard_tv_title).text.toString() == "A Short History of Bridges" }
        card.findViewById<View>(R.id.view_book_actions_action).performClick()

        waitFor("the player") { main.supportFragmentManager.findFragmentById(R.id.player_container)?.view != null }
        val player = main.supportFragmentManager.findFragmentById(R.id.player_container) as PlayerFragment
        val seek = player.requireView().findViewById<SeekBar>(R.id.player_seek)
        waitFor("the book played to its end") { seek.max == 3000 && seek.progress == 3000 }
        for (id in listOf(R.id.player_play_pause, R.id.player_seek, R.id.player_next, R.id.mini_play_pause)) {
            assertTrue(main.resources.getResourceEntryName(id), player.requireView().findViewById<View>(id).isShown)
        }
        val speed = views(player.requireView()).filterIsInstance<SpeedStatePopupView>().single()
        speed.findViewById<View>(R.id.view_speed_layout).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menu_speed_15))
        waitFor("the player at 1.5x") { speed.textSpeed == "1.5x" }

        val playPause = player.requireView().findViewById<ImageView>(R.id.player_play_pause)
        assertEquals(R.drawable.ic_player_pause, shadowOf(playPause.drawable).createdFromResId)
        playPause.performClick()
        waitFor("the player paused") { shadowOf(playPause.drawable).createdFromResId == R.drawable.ic_player_play }

        val timer = views(player.requireView()).filterIsInstance<TimerView>().single()
        val timerText = timer.findViewById<TextView>(R.id.view_timer_time)
        timer.performClick()
        val timerMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(timerMenu).onMenuItemClickListener.onMenuItemClick(timerMenu.menu.findItem(R.id.menu_timer_5))
        waitFor("the timer view at 5 minutes") { timerText.text.toString() == "04:59" }
        waitFor("the timer view counting down") { timerText.text.toString() == "04:57" }

        player.requireView().findViewById<ViewGroup>(R.id.bottom_buttons).let { it.getChildAt(it.childCount - 1) }.performClick()
        waitFor("the bookmarks screen") { (player.childFragmentManager.findFragmentById(R.id.host_container) as? BookmarksHostFragment)?.view?.isShown == true }
    }

    /** On a tablet in landscape the labels under the seek bar show the time left and the chapter's place in the book, the bar what is buffered. */
    @Test
    @Config(qualifiers = "sw600dp-land")
    fun aLandscapeTabletPlayerShowsTheTimeLeftAndTheChapterNumber() {
        val main = Robolectric.buildActivity(MainActivity::class.java, runSplash()).setup().get()
        main.supportFragmentManager.beginTransaction().replace(R.id.player_container, PlayerFragment.newInstance(202, null, true)).commitNow()
        val binding = DataBindingUtil.findBinding<PlayerFragmentBinding>(main.supportFragmentManager.findFragmentById(R.id.player_container)!!.requireView())!!
        waitFor("the book played to its end") { binding.mSeekBar.max == 3000 && binding.mSeekBar.progress == 3000 }
        assertEquals("00:00", binding.mAuthor.text.toString())
        assertEquals("1/1", binding.mRightLabel.text.toString())
        assertEquals(3000, binding.mSeekBar.secondaryProgress)
    }

    @Test
    fun aMapFileWrittenForTheAlignmentIsReadBack() {
        get(WriteMapFile::class.java).saveMapFile(MapFiles(7, "map.json", 101, 201, "2024-01-01", null))
        assertEquals("2024-01-01", runBlocking { get(GetMapFile::class.java).getMapFile(201, true) }?.savedAt)
    }
}
