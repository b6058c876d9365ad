/*
 * Turns a Citation into the JSON object the server takes, as the counterpart of the fields
 * CitationDeserializer reads. addProperty stores a null string as JSON null, and GsonHolder's
 * serializeNulls then writes it out rather than dropping it.
 */
package ru.torbevik.net.model.parsers

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Citation

/**
 * Writes a citation the way the server takes it: the book as its resource uri (made from bookId
 * when bookUri is not set) and the text range. A citation the server already has (id set) also
 * carries its id and resource uri. The local flags (my_citation, book_id) are not sent.
 */
class CitationSerializer : JsonSerializer<Citation?> {

    override fun serialize(src: Citation?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        if (src == null) {
            return JsonNull.INSTANCE
        }
        return JsonObject().apply {
            // id 0 marks a citation the server does not have yet; it is sent without id and
            // resource_uri.
            if (src.id != 0L) {
                addProperty("id", src.id)
                addProperty("resource_uri", src.resourceUri)
            }
            // The book always goes out as a uri string: bookUri when it is set, otherwise one
            // built from bookId by BookInfo.getResourceUri.
            addProperty("book", src.bookUri ?: BookInfo.getResourceUri(src.bookId))
            addProperty("part", src.part)
            addProperty("text", src.text)
            addProperty("start_xpath", src.startXpath)
            addProperty("start_offset", src.startOffset)
            addProperty("end_xpath", src.endXpath)
            addProperty("end_offset", src.endOffset)
            addProperty("created_at", src.createdAt)
        }
    }
}
