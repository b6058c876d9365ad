/*
 * Turns a CommonApi timestamp string into a CachedDate of epoch milliseconds, reading the
 * seconds-precision ISO 8601 pattern as UTC whatever the device time zone is.
 */
package ru.torbevik.net.model.parsers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import ru.torbevik.cache.CachedDate
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Десериализатор, способный преобразовывать строки в даты для формата CommonApi
 */
class GsonCommonApiDateDeserializer : JsonDeserializer<CachedDate> {

    /**
     * @param json date as string
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CachedDate {
        // Built on each call because SimpleDateFormat keeps mutable state and must not be shared
        // across threads without locking.
        val iso8601Format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        iso8601Format.timeZone = TimeZone.getTimeZone("UTC")
        val date = iso8601Format.parse(json.asString)
        return CachedDate(date!!.time)
    }
}
