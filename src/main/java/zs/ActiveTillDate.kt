/*
 * Keeps the server's paid-period end as its raw string, which Gson reads and writes as a bare JSON
 * string or null through the nested Adapter. The string is parsed again on each read of date.
 * isActive counts a missing or unreadable date as inactive, and a date equal to now is also
 * inactive, because after is strict.
 */
package zs

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.Date
import ru.torbevik.net.model.parsers.DateDeserializer

/**
 * The end of a paid period as the server sends it: a date-time string, or null while nothing is
 * paid. [date] is the parsed value (null when absent or unreadable).
 */
@JsonAdapter(ActiveTillDate.Adapter::class)
data class ActiveTillDate(val value: String?) {

    val date: Date?
        get() = value?.let { DateDeserializer.parse(it) }

    /** True while the end lies in the future. */
    fun isActive(now: Date = Date()): Boolean = date?.after(now) == true

    class Adapter : TypeAdapter<ActiveTillDate>() {
        override fun write(out: JsonWriter, value: ActiveTillDate?) {
            // A null wrapper and a wrapper holding a null string are both written as JSON null.
            if (value?.value == null) out.nullValue() else out.value(value.value)
        }

        override fun read(reader: JsonReader): ActiveTillDate {
            // A JSON null is consumed and becomes an instance holding null, not a null object.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return ActiveTillDate(null)
            }
            return ActiveTillDate(reader.nextString())
        }
    }
}
