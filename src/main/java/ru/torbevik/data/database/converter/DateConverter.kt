/*
 * Converts Date fields to stored text and back, and hands both directions to one DateFormatter.
 */
package ru.torbevik.data.database.converter

import androidx.room.TypeConverter
import ru.torbevik.data.database.DateFormatter
import java.util.Date

/**
 * Room type converter for dates: stored as sortable text in the [DateFormatter] format; null stays
 * null and text that does not parse reads back as null.
 */
class DateConverter {

    /**
     * A single formatter serves both directions, so text written by fromDate is read back by
     * toDate in the same format.
     */
    private val formatter = DateFormatter()

    @TypeConverter
    fun fromDate(date: Date?): String? = formatter.format(date)

    @TypeConverter
    fun toDate(value: String?): Date? = formatter.parse(value)
}
