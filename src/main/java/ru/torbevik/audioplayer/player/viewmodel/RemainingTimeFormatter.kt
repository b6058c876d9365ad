/*
 * Builds a remaining-time string for the playlist, prefixed with a minus sign, from track
 * durations minus the progress in milliseconds.
 */
package ru.torbevik.audioplayer.player.viewmodel

import android.text.format.DateUtils
import java.util.concurrent.TimeUnit
import ru.galtezo.audioplayer.player.playlist.BaseTrack

internal object RemainingTimeFormatter : (Int, BaseTrack?, List<BaseTrack>) -> String {
    override fun invoke(progress: Int, currentTrack: BaseTrack?, allTracks: List<BaseTrack>): String {
        // With no current track, the result is an empty string rather than a time.
        if (currentTrack == null) return ""
        // Sums the durations of the current track and of the tracks after its last occurrence
        var remaining: Long = 0
        val index = allTracks.indexOfLast { it == currentTrack }
        val nextTracks = if (index >= 0) {
            allTracks.subList(index + 1, allTracks.size).toList()
        } else {
            allTracks.toList()
        }
        nextTracks.forEach { remaining += it.durationMs }
        remaining += currentTrack.durationMs
        // With a 180000 ms current track, 120000 ms of later tracks and 30000 progress, the total
        // is 270000 ms, shown as -04:30.
        remaining -= progress
        // If progress exceeds the summed durations, the total would be negative; clamping it shows
        // -00:00 instead.
        val remainingNoNegative = remaining.coerceAtLeast(0)
        return "-" + DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(remainingNoNegative))
    }
}
