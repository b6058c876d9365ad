/*
 * Converts an ISO 8601 duration string to a whole number of days, counting a year as 365 days, a
 * month as 30 and a week as 7.
 */
package ru.torbevik.ui.payment.usecase

import java.util.regex.Pattern

/** Извлекает продолжительность периода из строки согласно стандарту ISO 8601 */
class IsoPeriodParser {

    /**
     * Anchored at the start and covering only the date part, so time components after T add
     * nothing and a string not starting with P gives 0.
     */
    private val dayPattern = "^P((\\d*)Y)?((\\d*)M)?((\\d*)W)?((\\d*)D)?"

    private fun countDays(daysInString: String): Long {
        var result = 0L
        val pattern = Pattern.compile(dayPattern)
        val matcher = pattern.matcher(daysInString)

        while (matcher.find()) {
            if (matcher.group(1) != null) {
                result += 365 * matcher.group(2).toLong()
            }
            if (matcher.group(3) != null) {
                result += 30 * matcher.group(4).toLong()
            }
            if (matcher.group(5) != null) {
                result += 7 * matcher.group(6).toLong()
            }
            if (matcher.group(7) != null) {
                // Example: "P1M3D" adds 30 and then 3, returning 33.
                result += matcher.group(8).toLong()
            }
        }
        return result
    }

    fun parseDays(daysInString: String): Long {
        return countDays(daysInString)
    }
}
