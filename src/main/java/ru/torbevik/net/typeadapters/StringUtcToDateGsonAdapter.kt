/*
 * Gson adapter that reads and writes UTC timestamp strings ending in a literal Z, converting them
 * to and from Date.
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
 * date вида "2016-12-09T14:59:05Z"
 */

class StringUtcToDateGsonAdapter : JsonDeserializer<Date>, JsonSerializer<Date> {

    /**
     * The quoted 'Z' is matched as plain text, not read as a zone, so the UTC zone below fixes the
     * instant.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT).apply {
        // Formatting also uses UTC, so output always ends in Z, as in "2016-12-09T14:59:05Z".
        timeZone = TimeZone.getTimeZone("UTC")
    }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date {
        // Only string primitives are accepted, and objects or arrays already fail inside
        // asJsonPrimitive.
        if (!json.asJsonPrimitive.isString) {
            throw JsonParseException("Can't parse json: '$json' as date")
        }
        // An input without the trailing Z, or with an offset such as +03:00, does not match and
        // parse throws.
        return formatter.parse(json.asString)
    }

    override fun serialize(date: Date?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        // Null dates serialize to null and are never formatted.
        return date?.time?.let {
            JsonPrimitive(formatter.format(date))
        }
    }
}
