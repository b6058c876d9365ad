package ru.torbevik.story

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import ru.torbevik.auth.logout.IsUserAuthorizedGateway
import ru.torbevik.config.di.SharedPreferencesConfig
import ru.torbevik.feature.stories.presentation.list.StoriesViewModel
import ru.torbevik.feature.stories.presentation.list.StoryPreviewView
import ru.torbevik.feature.stories.ui.StoriesFragment
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.tapThroughWindow
import ru.torbevik.start.waitFor
import ru.torbevik.start.views
import ru.torbevik.start.StubServerTest

/**
 * With stories switched on in the app's config (the server offers them to the user), the dashboard's
 * header shows the stories strip from the server; a tapped story opens the stories screen with its pages, and a
 * tap on its page moves on to the next story (past the last one, the screen closes).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
@LooperMode(LooperMode.Mode.PAUSED)
class StoriesJobTest : StubServerTest() {

    private fun shownTexts(a: FragmentActivity) = views(a.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** A signed-in user's main screen with the remote config's stories on, once its strip shows. */
    private fun mainScreenWithStories(): ActivityController<MainActivity> {
        // The manifest's Picasso provider, as the system creates it at process start (Robolectric doesn't).
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "ru.torbevik.com.squareup.picasso")
        runSplash()
        KoinJavaComponent.get(IsUserAuthorizedGateway::class.java).setAuthorized(true)
        // The remote config's "stories" switch, as the app's own config store holds it.
        KoinJavaComponent.get(SharedPreferencesConfig::class.java).setBoolean("stories_enabled", true)
        val screen = Robolectric.buildActivity(MainActivity::class.java, runSplash()).setup()
        waitFor("the stories strip") { "Podcasts" in shownTexts(screen.get()) }
        return screen
    }

    @Test
    fun dashboardStoryOpensTheStoriesScreen() {
        val main = mainScreenWithStories().get()

        views(main.window.decorView).first { v -> v is StoryPreviewView && views(v).any { it is TextView && it.text.toString() == "Podcasts" } }.performClick()
        val intent = shadowOf(main).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val storiesScreen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup()
        val stories = storiesScreen.get()
        waitFor("the story's first page") { "Small Science Talks" in shownTexts(stories) }
        assertEquals(2L, intent.getLongExtra("story_id", 0))
        // A tap on the page moves on: past the last story, the screen closes.
        tapThroughWindow(stories.window.decorView)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(stories.isFinishing)
        // Closed, so that its story timer doesn't run on into the next test's app.
        storiesScreen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun closingTheMainScreenStopsTheStripsUpdates() {
        val screen = mainScreenWithStories()
        val strip = fragments(screen.get().supportFragmentManager).first { it is StoriesFragment }
        val model = (strip.javaClass.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(strip) as Lazy<*>).value as StoriesViewModel
        // Closed, the screen's strip no longer watches the previews' updates.
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(model.viewModelScope.isActive)
    }
}
