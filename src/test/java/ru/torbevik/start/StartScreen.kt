/*
 * Builds the splash activity and keeps following each intent the current activity starts, building
 * that activity in turn, until three seconds pass with no new start. It then prints the last
 * activity's class, its added fragments as an indented tree and the non-blank texts of its shown
 * text views, and asserts nothing. The companion's class hooks must start the server before
 * Robolectric creates StartTestApplication, since the app's server address is read from it. Koin
 * is stopped in any case, so the next test's application can start its own.
 */
package ru.torbevik.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.torbevik.MyBookApplication
import ru.torbevik.ui.splash.SplashScreenActivity
import stub.server.MyBookStubServer
import java.util.concurrent.TimeUnit

/**
 * The start command (README): `mvn -B test -Dtest=StartScreen`. Creates MyBookApplication with
 * stubs/server on a free port (mybook_domain_address points at it), launches the launcher activity, follows the
 * activities it starts and prints the screen it reaches: the activity, its fragments and the
 * texts visible on it. Not a check: it prints what the program shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
@LooperMode(LooperMode.Mode.PAUSED)
class StartScreen {
    companion object {
        private lateinit var server: MyBookStubServer

        /** Before Robolectric creates the application, so that the app's server address points at it. */
        @BeforeClass @JvmStatic fun startServer() { server = StartTestApplication.startServer() }
        @AfterClass @JvmStatic fun stopServer() { server.stop() }
    }

    @Test
    fun start() {
        try {
            // The first activity is the launcher's splash; after that, whichever activity was last
            // built is the one watched.
            var activity: Activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
            // Follows started activities until one stays on screen for a few idle seconds.
            var quietSince = System.currentTimeMillis()
            // The quiet window restarts at every new activity, so there is no overall limit. The
            // loop ends only after three seconds in which the current activity starts nothing.
            while (System.currentTimeMillis() - quietSince < 3000) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
                val next: Intent? = shadowOf(activity).nextStartedActivity
                if (next != null) {
                    @Suppress("UNCHECKED_CAST")
                    val type = Class.forName(next.component!!.className) as Class<out Activity>
                    activity = Robolectric.buildActivity(type, next).setup().get()
                    quietSince = System.currentTimeMillis()
                } else {
                    Thread.sleep(50)
                }
            }
            // A final idle runs whatever is still queued at the current clock, so the printed
            // views show the settled screen.
            shadowOf(Looper.getMainLooper()).idle()
            println(describe(activity))
        } finally {
            // Stops the global Koin context in any case, so that a later test's application can
            // start Koin again.
            stopKoin()
        }
    }

    /**
     * Fragments are walked recursively, and each nesting level adds two spaces. A top fragment A
     * hosting a child B prints "  fragment: A" and then "    fragment: B". Fragments that are not
     * added are skipped along with their children.
     */
    private fun describe(activity: Activity): String = buildString {
        appendLine("activity: ${activity.javaClass.name}")
        if (activity is FragmentActivity) {
            fun fragments(list: List<Fragment>, indent: String) {
                list.filter { it.isAdded }.forEach {
                    appendLine("${indent}fragment: ${it.javaClass.name}")
                    fragments(it.childFragmentManager.fragments, "$indent  ")
                }
            }
            fragments(activity.supportFragmentManager.fragments, "  ")
        }
        appendLine("texts:")
        texts(activity.window.decorView).forEach { appendLine("  $it") }
    }

    /**
     * Depth first: a view that is not shown cuts off its whole subtree. A shown TextView
     * contributes its text only when the text is non-null and not blank.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
