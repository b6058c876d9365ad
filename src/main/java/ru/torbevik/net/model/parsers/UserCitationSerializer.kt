/*
 * Writes an Annotation as the JSON object the user-citation API takes, as the inverse of
 * UserCitationDeserializer. The nested citation is serialized through the context, and so by
 * CitationSerializer.
 */
package ru.torbevik.net.model.parsers

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import ru.torbevik.net.model.Annotation
import ru.torbevik.net.model.Citation

/**
 * Writes a user citation for the server: the id (0, left out, for a new one), the comment, the
 * creation time and the citation itself (through CitationSerializer). Local flags are not sent.
 */
class UserCitationSerializer : JsonSerializer<Annotation?> {

    override fun serialize(src: Annotation?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        if (src == null) {
            return JsonNull.INSTANCE
        }
        return JsonObject().apply {
            if (src.id != 0L) {
                addProperty("id", src.id)
            }
            addProperty("comment", src.comment)
            addProperty("created_at", src.createdAt)
            // A null citation is written as an explicit JSON null, so the key is still present in
            // the output.
            add("citation", src.citation?.let { context.serialize(it, Citation::class.java) } ?: JsonNull.INSTANCE)
        }
    }
}
