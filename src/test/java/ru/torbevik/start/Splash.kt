/*
 * Runs the splash activity under Robolectric's paused main looper until it starts another
 * activity, then returns that intent. The job tests build their next screen from it.
 */
package ru.torbevik.start

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.torbevik.ui.splash.SplashScreenActivity
import java.util.concurrent.TimeUnit

/**
 * Runs the launcher's splash against stubs/server until it starts the next screen, and returns that
 * screen's intent. On its way the splash registers the device's account and caches the service info,
 * which the main screen's screens read.
 */
fun runSplash(): Intent {
    val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
    // The deadline is wall-clock time because the splash waits on background network work, which
    // advancing the looper's clock alone does not finish.
    val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20)
    var next: Intent? = null
    while (next == null && System.currentTimeMillis() < deadline) {
        // Each pass moves the paused looper's clock 100 ms so that posted and delayed callbacks
        // run, and the 50 ms sleep below gives background threads real time.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        next = shadowOf(splash).nextStartedActivity
        if (next == null) Thread.sleep(50)
    }
    assertNotNull("the splash opened no screen", next)
    // Routing must also finish the splash, so a splash that starts a screen but stays open fails
    // here.
    assertTrue("the splash stays open after routing", splash.isFinishing)
    return next!!
}
