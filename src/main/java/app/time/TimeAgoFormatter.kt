/*
 * Formats the time elapsed since a date as localized plural phrases, and hands out one shared date
 * format, guarded by a thread check, that produces ".jpg" file names.
 */
package app.time

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import ru.torbevik.R
import ru.torbevik.common.android.assertThreadAllowed

object TimeAgoFormatter {

    /**
     * The quoted '.jpg' suffix makes the formatted dates directly usable as photo file names.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd_HH_mm_ss_SSS'.jpg'", Locale.US)

    @Suppress("NestedBlockDepth")
    fun formatTimeAgo(context: Context, date: Date, shortFormat: Boolean): String {
        val timePassed = System.currentTimeMillis() - date.time
        // A date later than now throws IllegalStateException instead of producing a negative span.
        check(timePassed >= 0) {
            "Given date is in future"
        }
        val result = StringBuilder()
        // Splits the span into units, subtracting each unit before computing the next; for
        // example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
        val days = TimeUnit.MILLISECONDS.toDays(timePassed)
        if (days > 0) {
            result.append(context.resources.getQuantityString(R.plurals.time_passed_days, days.toInt(),
                days.toInt()))
            result.append(" ")
            // shortFormat stops at the first non-zero unit, so that example yields only the day
            // phrase.
            if (shortFormat) {
                return result.toString().trim()
            }
        }
        var millis = timePassed - TimeUnit.DAYS.toMillis(days)
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        if (hours > 0) {
            result.append(context.resources.getQuantityString(R.plurals.time_passed_hours, hours.toInt(),
                hours.toInt()))
            result.append(" ")
            if (shortFormat) {
                return result.toString().trim()
            }
        }
        millis -= TimeUnit.HOURS.toMillis(hours)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        if (minutes > 0) {
            result.append(context.resources.getQuantityString(R.plurals.time_passed_minutes, minutes.toInt(),
                minutes.toInt()))
            result.append(" ")
            if (shortFormat) {
                return result.toString().trim()
            }
        }
        millis -= TimeUnit.MINUTES.toMillis(minutes)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
        // Seconds are always appended, so a zero span yields the zero-seconds plural form; in
        // short format this happens only when every larger unit is zero.
        result.append(context.resources.getQuantityString(R.plurals.time_passed_seconds, seconds.toInt(),
            seconds.toInt()))
        // trim drops the trailing space left after the last unit.
        return result.toString().trim()
    }

    /**
     * SimpleDateFormat не thread safe, поэтому используется в однопоточном окружении. Возврат его в другой потоке
     * с последующим форматированием неизбежно закончится ошибками
     */
    val dateFormat: SimpleDateFormat
        get() {
            assertThreadAllowed()
            return simpleDateFormat
        }
}
