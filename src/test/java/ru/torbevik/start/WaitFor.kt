package ru.torbevik.start

import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.torbevik.ui.splash.SplashScreenActivity
import java.util.concurrent.TimeUnit

/** Runs the main looper (and lets the app's background threads work) until [done] holds. */
fun waitFor(what: String, seconds: Long = 20, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds)
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
}

/**
 * Runs the launcher's splash as a user's session begins (auto-registration, service info, prices,
 * profile) until it opens the next screen, and returns that screen's intent.
 */
fun passSplash(): Intent {
    val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
    var next: Intent? = null
    waitFor("the splash to open a screen") { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
    return next!!
}
