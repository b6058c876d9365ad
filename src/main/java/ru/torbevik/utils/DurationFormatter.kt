/*
 * Turns a number of seconds into localized duration text, splitting the total with DurationUnit
 * and taking unit words from Android plural resources. formatDuration picks from days, hours,
 * minutes and seconds in a fresh builder. formatDurationByHoursAndMinutes reuses one file-level
 * builder and lets format plurals insert the numbers, and the other functions forward to these.
 */
package ru.torbevik.utils

import android.content.Context

val secondsPerMinute: Long = 60
val secondsPerHour: Long = 60 * secondsPerMinute
val secondsPerDay: Long = 24 * secondsPerHour

/**
 * Shared by every formatDurationByHoursAndMinutes call and cleared at the start of each.
 */
private val sharedBuilder = StringBuilder(50)

fun formatDuration(context: Context, seconds: Long): String {
    val daysNumber = DurationUnit.DAYS.convert(seconds).toInt()
    // The count only chooses the word's plural form; the number itself is appended separately
    // below.
    val daysStr = if (daysNumber != 0) context.resources.getQuantityString(DurationUnit.DAYS.pluralRes, daysNumber) else ""

    val hoursNumber = DurationUnit.HOURS.convert(seconds).toInt()
    val hoursStr = if (hoursNumber != 0) context.resources.getQuantityString(DurationUnit.HOURS.pluralRes, hoursNumber) else ""

    val minutesNumber = DurationUnit.MINUTES.convert(seconds).toInt()
    val minutesStr = if (minutesNumber != 0) context.resources.getQuantityString(DurationUnit.MINUTES.pluralRes, minutesNumber) else ""

    // SECONDS.convert returns its input unchanged, so this is the total, not the remainder within
    // a minute.
    val secondsNumber = DurationUnit.SECONDS.convert(seconds).toInt()
    val secondsStr = if (secondsNumber != 0) context.resources.getQuantityString(DurationUnit.SECONDS.pluralRes, secondsNumber) else ""

    val builder = StringBuilder()
    if (daysNumber != 0 && hoursNumber != 0) {
        builder.append(daysNumber)
                .append(" ")
                .append(daysStr)
                .append(" ")
                .append(hoursNumber)
                .append(" ")
                .append(hoursStr)
    } else if (hoursNumber != 0 && minutesNumber != 0) {
        // 3725 seconds: days 0, hours 1, minutes 2, so this yields 1, the hour word, 2 and the
        // minutes word.
        builder.append(hoursNumber)
                .append(" ")
                .append(hoursStr)
                .append(" ")
                .append(minutesNumber)
                .append(" ")
                .append(minutesStr)
    } else if (minutesNumber != 0 && secondsNumber % secondsPerMinute == 0L) {
        // Whole minutes with no leftover: 120 yields 2 and the minutes word.
        builder.append(minutesNumber)
                .append(" ")
                .append(minutesStr)
    } else if (minutesNumber != 0 && secondsNumber != 0) {
        // The seconds left over after whole minutes, not the total.
        val secondsLeft = (secondsNumber % secondsPerMinute).toInt()
        // 150 seconds: minutes 2, secondsLeft 30, giving 2, the minutes word, 30 and the seconds
        // word.
        builder.append(minutesNumber)
                .append(" ")
                .append(minutesStr)
                .append(" ")
                .append(secondsLeft)
                .append(" ")
                .append(context.resources.getQuantityString(DurationUnit.SECONDS.pluralRes, secondsLeft))
    } else {
        // 45 seconds falls through here, giving 45 and the seconds word.
        builder.append(secondsNumber)
                .append(" ")
                .append(secondsStr)
    }

    return builder.toString()
}

fun Context.formatDurationByHoursAndMinutes(seconds: Long): String {
    sharedBuilder.setLength(0)

    val builder = sharedBuilder
    // Hours appear only when non-zero; minutes below are always appended, even 0.
    if (DurationUnit.HOURS.convert(seconds).toInt() != 0) {
        val hours = DurationUnit.HOURS.convert(seconds).toInt()
        // The count is passed twice: once to choose the plural form, once as the format argument.
        builder.append(resources.getQuantityString(DurationUnit.HOURS.pluralResWithFormat, hours, hours))
                .append(" ")
    }

    val minutes = DurationUnit.MINUTES.convert(seconds).toInt()
    return builder
            .append(resources.getQuantityString(DurationUnit.MINUTES.pluralResWithFormat, minutes, minutes))
            .toString()
}

fun Context.formatDurationByHoursAndMinutesWithPlurals(seconds: Long): HoursAndMinutes {
    val hoursNumber = DurationUnit.HOURS.convert(seconds).toInt()
    // The hour word stays empty under an hour, while the minute word is always looked up.
    val hours = if (hoursNumber != 0) resources.getQuantityString(DurationUnit.HOURS.pluralRes, hoursNumber) else ""
    val minutesNumber = DurationUnit.MINUTES.convert(seconds).toInt()
    val minutes = resources.getQuantityString(DurationUnit.MINUTES.pluralRes, minutesNumber)
    return HoursAndMinutes(hoursNumber, hours, minutesNumber, minutes)
}

/**
 * The same as formatDuration(context, seconds).
 */
@JvmName("formatDurationOf")
fun Context.formatDuration(seconds: Long): String = formatDuration(this, seconds)

/**
 * Widens to Long and shares formatDuration's logic.
 */
@JvmName("formatDurationOfInt")
fun Context.formatDuration(seconds: Int): String = formatDuration(this, seconds.toLong())

object DurationFormatter {

    // Static entry point for Java callers.
    @JvmStatic
    fun formatHoursAndMinutes(context: Context, seconds: Long): String =
        context.formatDurationByHoursAndMinutes(seconds)
}
