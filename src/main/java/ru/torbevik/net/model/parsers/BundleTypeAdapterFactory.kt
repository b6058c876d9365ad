/*
 * Converts android.os.Bundle to and from JSON objects for Gson. The factory answers only for
 * Bundle and its subclasses, and the adapter keeps the Gson instance for values it cannot write
 * itself. Writing recurses into nested bundles and collections. Reading recurses into nested
 * objects and turns arrays into string lists, so types do not survive a round trip exactly: an int
 * comes back as a long, and a list of numbers comes back as a list of their texts.
 */
package ru.torbevik.net.model.parsers

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * Lets a [Bundle] travel as a JSON object (request bodies such as profile fields and passwords):
 * each key becomes a member. Strings, numbers, booleans, nested bundles, lists and null are
 * written; other values are written through Gson. Reading gives strings, booleans, longs (whole
 * numbers) or doubles, nested bundles and string lists.
 */
class BundleTypeAdapterFactory : TypeAdapterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null lets Gson ask the next factory for every type that is not a Bundle.
        if (!Bundle::class.java.isAssignableFrom(type.rawType)) {
            return null
        }
        return BundleTypeAdapter(gson) as TypeAdapter<T>
    }

    private class BundleTypeAdapter(private val gson: Gson) : TypeAdapter<Bundle>() {

        @Throws(IOException::class)
        override fun write(out: JsonWriter, bundle: Bundle?) {
            if (bundle == null) {
                out.nullValue()
                return
            }
            out.beginObject()
            for (key in bundle.keySet()) {
                out.name(key)
                writeValue(out, bundle.get(key))
            }
            out.endObject()
        }

        private fun writeValue(out: JsonWriter, value: Any?) {
            when (value) {
                null -> {
                    // serializeNulls decides whether a null member stays in the output
                    val serializeNulls = out.serializeNulls
                    // Forcing the flag on writes "key": null even from a writer that drops nulls,
                    // so a key set to null is always sent. The old setting is then restored for
                    // the rest of the output.
                    out.serializeNulls = true
                    out.nullValue()
                    out.serializeNulls = serializeNulls
                }
                is String -> out.value(value)
                is Boolean -> out.value(value)
                is Number -> out.value(value)
                is Bundle -> write(out, value)
                is Collection<*> -> {
                    out.beginArray()
                    // Elements follow the same rules, so a list of bundles becomes an array of
                    // objects and a null element becomes null.
                    value.forEach { writeValue(out, it) }
                    out.endArray()
                }
                else -> gson.toJson(value, value.javaClass, out)
            }
        }

        @Throws(IOException::class)
        override fun read(reader: JsonReader): Bundle? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            val bundle = Bundle()
            reader.beginObject()
            while (reader.hasNext()) {
                val key = reader.nextName()
                when (reader.peek()) {
                    JsonToken.NULL -> {
                        reader.nextNull()
                        // The key is kept with a null string value rather than being dropped.
                        bundle.putString(key, null)
                    }
                    JsonToken.BOOLEAN -> bundle.putBoolean(key, reader.nextBoolean())
                    JsonToken.NUMBER -> {
                        // The raw literal is read so the choice rests on its text: "42" becomes
                        // the long 42, while "4.5", "1e3" (1000.0) and values beyond the long
                        // range become doubles.
                        val text = reader.nextString()
                        val whole = text.toLongOrNull()
                        if (whole != null) bundle.putLong(key, whole) else bundle.putDouble(key, text.toDouble())
                    }
                    JsonToken.STRING -> bundle.putString(key, reader.nextString())
                    // The recursive call reads the nested object up to its closing brace and
                    // leaves the reader on the next member.
                    JsonToken.BEGIN_OBJECT -> bundle.putBundle(key, read(reader))
                    JsonToken.BEGIN_ARRAY -> {
                        val list = ArrayList<String>()
                        reader.beginArray()
                        while (reader.hasNext()) {
                            // Null elements are dropped, so ["a", null, "b"] gives a list of two.
                            // Number elements are stored as their text.
                            if (reader.peek() == JsonToken.NULL) {
                                reader.nextNull()
                            } else {
                                list.add(reader.nextString())
                            }
                        }
                        reader.endArray()
                        bundle.putStringArrayList(key, list)
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            return bundle
        }
    }
}
