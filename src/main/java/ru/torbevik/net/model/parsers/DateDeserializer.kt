/*
 * Turns the API's date values into java.util.Date. Numbers are epoch seconds. Strings go through
 * parse, which strips the fraction of a second, turns a trailing Z or offset into a time zone, and
 * then tries strict patterns until one uses up the whole text. A non-empty string that no pattern
 * fits raises JsonParseException, while JSON null and blank strings give null.
 */
package ru.torbevik.net.model.parsers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the dates of the API: "2016-12-09T14:59:05Z", "2016-12-09T14:59:05.123456Z",
 * "2016-12-09T14:59:05+03:00", "2016-12-09T14:59:05" (UTC), "2016-12-09 14:59:05" and
 * "2016-12-09", or a number of seconds since the epoch. JSON null gives null.
 */
class DateDeserializer : JsonDeserializer<Date?> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? {
        if (json.isJsonNull) {
            return null
        }
        val primitive = json.asJsonPrimitive
        if (primitive.isNumber) {
            // Seconds times 1000 gives milliseconds, so 1000 becomes 1000000 ms after the epoch. A
            // fractional number loses its fraction in asLong.
            return Date(primitive.asLong * 1000)
        }
        val text = primitive.asString.trim()
        if (text.isEmpty()) {
            return null
        }
        return parse(text) ?: throw JsonParseException("Can't parse json: '$json' as date")
    }

    companion object {

        private val ZONE = Regex("(Z|[+-]\\d\\d:?\\d\\d)$")
        private val FRACTION = Regex("\\.\\d+")

        /**
         * The fraction of a second is dropped; a missing zone means UTC.
         */
        fun parse(value: String): Date? {
            // Removes every dot followed by digits, so ".123456" goes away, since the patterns
            // have no field for it.
            var text = FRACTION.replace(value, "")
            var zone = "UTC"
            ZONE.find(text)?.let { match ->
                zone = if (match.value == "Z") "UTC" else "GMT" + match.value
                text = text.substring(0, match.range.first)
            }
            for (pattern in arrayOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd")) {
                val format = SimpleDateFormat(pattern, Locale.ROOT).apply {
                    timeZone = TimeZone.getTimeZone(zone)
                    // Strict mode rejects out-of-range fields, such as month 13, instead of
                    // rolling them over.
                    isLenient = false
                }
                try {
                    val position = java.text.ParsePosition(0)
                    val date = format.parse(text, position)
                    // Requiring the position to reach the end keeps a shorter pattern from
                    // accepting only a prefix: "yyyy-MM-dd" would otherwise read a date-time and
                    // drop its time. This overload returns null on failure rather than throwing.
                    if (date != null && position.index == text.length) {
                        return date
                    }
                } catch (e: ParseException) {
                    // try the next pattern
                }
            }
            return null
        }
    }
}
