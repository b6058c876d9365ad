/*
 * Splits a total of seconds into units; each constant carries plain and format plural resources
 * and its own convert.
 */
package ru.torbevik.utils

import androidx.annotation.PluralsRes
import ru.torbevik.R

enum class DurationUnit(@PluralsRes val pluralRes: Int, @PluralsRes val pluralResWithFormat: Int) {
    DAYS(R.plurals.days, R.plurals.days_with_format) {
        override fun convert(seconds: Long): Long {
            return seconds / secondsPerDay
        }
    },
    HOURS(R.plurals.hours, R.plurals.hours_with_format) {
        // Counts whole hours in the total, not what remains after days: 90000 gives 25.
        override fun convert(seconds: Long): Long {
            return seconds / secondsPerHour
        }
    },
    MINUTES(R.plurals.minutes, R.plurals.book_stats_minutes) {
        override fun convert(seconds: Long): Long {
            // Minutes within the current hour: 3725 % 3600 = 125, and 125 / 60 = 2.
            return seconds % secondsPerHour / secondsPerMinute
        }
    },
    SECONDS(R.plurals.seconds, R.plurals.seconds_with_format) {
        override fun convert(seconds: Long): Long {
            // Returns the total unchanged.
            return seconds
        }
    };

    abstract fun convert(seconds: Long): Long
}
