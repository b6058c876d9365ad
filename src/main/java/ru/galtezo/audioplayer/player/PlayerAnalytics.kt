/*
 * Sends player start, pause and stop events to a PropertyTracker, each carrying the playback speed
 * and sleep-timer details as string properties.
 */
package ru.galtezo.audioplayer.player

import ru.torbevik.analytics2.PropertyTracker

class PlayerAnalytics(private val analytics: PropertyTracker) {

    private fun logEvent(eventName: String, speed: Float, timerDuration: String?) {
        analytics.trackEvent(
            eventName,
            mutableMapOf<String, String>().apply {
                put("speed", speed.toString())
                // Any non-null timerDuration means timer on and is also added as timer_duration;
                // e.g. speed 1.5 with "10" gives speed=1.5, timer=on, timer_duration=10, while
                // null gives only speed=1.5, timer=off.
                put("timer", timerDuration?.let { "on" } ?: "off")
                timerDuration?.let { put("timer_duration", it) }
            }
        )
    }

    fun logStart(speed: Float, timerDuration: String?) {
        logEvent("player_start", speed, timerDuration)
    }

    fun logPause(speed: Float, timerDuration: String?) {
        logEvent("player_pause", speed, timerDuration)
    }

    fun logStop(speed: Float, timerDuration: String?) {
        logEvent("player_stop", speed, timerDuration)
    }
}
