package ru.torbevik.data.database

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateFormatter {

    /**
     * This formatter is held per instance and used for parse only; SimpleDateFormat is not
     * thread-safe, so one instance must not be shared across threads.
     */
    private val formatter = SimpleDateFormat(FORMAT, Locale.ROOT)

    fun parse(date: String?): Date? {
        return try {
            date?.let { formatter.parse(it) }
        } catch (e: Exception) {
            null
        }
    }

    fun format(date: Date?): String? {
        return date?.let { Companion.format(it) }
    }

    companion object {

        private val FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"

        fun getFormat(): String {
            return FORMAT
        }

        /**
         * This uses Locale.ROOT as parse does, and the 'Z' is a literal, so
         * no time zone is converted. Each call creates a new SimpleDateFormat.
         */
        fun format(date: Date): String {
            val format = SimpleDateFormat(getFormat(), Locale.ROOT)
            return format.format(date)
        }
    }
}
