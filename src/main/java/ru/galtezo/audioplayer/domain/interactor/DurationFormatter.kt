/*
 * Turns a millisecond duration into a zero-padded hours:minutes:seconds string, formatting the
 * magnitude and adding a minus sign for negative input.
 */
package ru.galtezo.audioplayer.domain.interactor

import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class DurationFormatter {

    /**
     * Returns a string in "HH:MM:SS" format that represents a duration
     */
    fun formatDuration(durationMs: Long): String {
        val duration: Long = abs(durationMs)

        // Minutes and seconds are totals minus what the larger unit already covers, so they stay
        // in 0..59 while hours are uncapped; e.g. 3,725,000 ms gives 1 h, 62−60 = 2 min, 3725−3720
        // = 5 s, "01:02:05".
        val timePartFormat = String.format(
            Locale.getDefault(), "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(duration),
            TimeUnit.MILLISECONDS.toMinutes(duration) -
                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
            TimeUnit.MILLISECONDS.toSeconds(duration) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        )

        return if (durationMs < 0) "-$timePartFormat" else timePartFormat
    }
}
