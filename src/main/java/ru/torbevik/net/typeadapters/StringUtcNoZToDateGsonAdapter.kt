/*
 * Gson adapter that turns zone-less timestamp strings into Dates and back, treating the time as
 * UTC.
 */
package ru.torbevik.net.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Адаптер для парсинга даты.
 *
 * date вида "2016-12-09T14:59:05"
 */
class StringUtcNoZToDateGsonAdapter : JsonDeserializer<Date>, JsonSerializer<Date> {

    /**
     * The pattern has no zone part, so the time zone set below decides the instant.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).apply {
        // Without this, the device's default zone would shift parsed times: "2016-12-09T14:59:05"
        // would give a different instant in Moscow than in UTC.
        timeZone = TimeZone.getTimeZone("UTC")
    }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date {
        // Gson's asJsonPrimitive throws on objects and arrays before this check, and numbers or
        // booleans are rejected here.
        if (!json.asJsonPrimitive.isString) {
            throw JsonParseException("Can't parse json: '$json' as date")
        }
        // Text that does not match the pattern makes parse throw a ParseException, not a
        // JsonParseException.
        return formatter.parse(json.asString)
    }

    override fun serialize(date: Date?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        // A null date produces a null element instead of a formatted string.
        return date?.time?.let {
            JsonPrimitive(formatter.format(date))
        }
    }
}
