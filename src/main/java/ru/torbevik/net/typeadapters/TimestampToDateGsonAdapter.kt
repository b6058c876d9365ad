/*
 * Gson adapter mapping a JSON number of seconds since the epoch to Date and back, dropping
 * milliseconds.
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
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Адаптер для парсинга timestamp'а.
 */

class TimestampToDateGsonAdapter : JsonDeserializer<Date>, JsonSerializer<Date> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? {
        // A number sent as a string, such as "1500", is not a number primitive and is rejected.
        if (!json.asJsonPrimitive.isNumber) {
            throw JsonParseException("Can't parse json: '$json' as date")
        }
        // Seconds become milliseconds: 1500 gives Date(1500000), so fractional seconds in the JSON
        // are lost by asLong.
        return Date(TimeUnit.SECONDS.toMillis(json.asLong))
    }

    override fun serialize(date: Date?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        // Serializing truncates to whole seconds: 1999 ms becomes 1, so values do not round-trip
        // below one second.
        return date?.time?.let {
            JsonPrimitive(TimeUnit.MILLISECONDS.toSeconds(it))
        }
    }
}
