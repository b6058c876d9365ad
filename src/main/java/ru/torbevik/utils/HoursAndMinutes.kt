/*
 * Hour and minute counts with their plural words; hoursPlural is empty when hours is 0.
 */
package ru.torbevik.utils

class HoursAndMinutes(
        val hours: Int,
        val hoursPlural: String,
        val minutes: Int,
        val minPlurals: String
)
