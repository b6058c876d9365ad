/*
 * Reads a user citation object by hand with the shared helpers. It hands the nested citation to
 * the Gson context, so the registered CitationDeserializer reads it, and the citation may be an
 * object or just a uri string.
 */
package ru.torbevik.net.model.parsers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import ru.torbevik.net.model.Annotation
import ru.torbevik.net.model.Citation
import ru.torbevik.net.model.parsers.CitationDeserializer.Companion.long
import ru.torbevik.net.model.parsers.CitationDeserializer.Companion.string

/**
 * Reads a user citation (a note on a citation, user-citations/): {"id", "comment", "created_at",
 * "citation": {...}}. The server id goes into both id and serverId; the local flags stay false.
 */
class UserCitationDeserializer : JsonDeserializer<Annotation?> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Annotation? {
        if (json.isJsonNull) {
            return null
        }
        val obj = json.asJsonObject
        return Annotation().apply {
            id = obj.long("id")
            // Copied after id is read, so both fields hold the same value, which is 0 when id is
            // missing.
            serverId = id
            comment = obj.string("comment")
            createdAt = obj.string("created_at")
            // An absent or null citation member leaves citation null.
            citation = obj.get("citation")?.takeUnless { it.isJsonNull }?.let {
                context.deserialize<Citation>(it, Citation::class.java)
            }
        }
    }
}
