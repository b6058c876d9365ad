/*
 * Polls a condition, advancing the paused main looper 100 ms and sleeping 20 ms per round, and
 * fails with IllegalStateException naming [what] after the wall-clock deadline.
 */
package ru.torbevik.start

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Runs the main looper (and lets the app's background threads work) until [done] holds. */
fun waitFor(what: String, seconds: Long = 20, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds)
    while (!done()) {
        // The condition is checked before any idling, so one that already holds returns at once.
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
}

