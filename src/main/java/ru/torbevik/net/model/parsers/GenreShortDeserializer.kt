/*
 * Builds a GenreShort by hand with the helpers shared from CitationDeserializer. It hands counters
 * and an embedded niche object back to the Gson context, so their own adapters apply. The niche
 * may be an object, a number or absent, and parentGenreId is set in every case.
 */
package ru.torbevik.net.model.parsers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import ru.torbevik.net.model.Counters
import ru.torbevik.net.model.Genre
import ru.torbevik.net.model.GenreShort
import ru.torbevik.net.model.parsers.CitationDeserializer.Companion.long
import ru.torbevik.net.model.parsers.CitationDeserializer.Companion.string

/**
 * Reads a genre. Its niche comes as "niche" (an object, read as a [Genre], or an id) or as
 * "niche_id"; it fills parentGenre and parentGenreId. Missing counters are all zero.
 */
class GenreShortDeserializer : JsonDeserializer<GenreShort?> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): GenreShort? {
        if (json.isJsonNull) {
            return null
        }
        val obj = json.asJsonObject
        return GenreShort().apply {
            id = obj.long("id")
            name = obj.string("name")
            slug = obj.string("slug")
            resourceUri = obj.string("resource_uri")
            description = obj.string("description")
            counters = obj.get("counters")?.takeUnless { it.isJsonNull }?.let {
                context.deserialize<Counters>(it, Counters::class.java)
            } ?: Counters()
            val niche = obj.get("niche")
            when {
                // With neither niche nor niche_id, parentGenreId is 0. parentGenre is set only in
                // the object branch: "niche": 7 gives parentGenreId 7 and leaves parentGenre as it
                // was.
                niche == null || niche.isJsonNull -> parentGenreId = obj.long("niche_id")
                niche.isJsonObject -> {
                    parentGenre = context.deserialize<Genre>(niche, Genre::class.java)
                    parentGenreId = parentGenre.id
                }
                else -> parentGenreId = niche.asLong
            }
        }
    }
}
