/*
 * Builds a Citation by hand from the several JSON shapes the server sends. A bare string or number
 * is taken as the citation's resource uri, and only id and resourceUri are set. An object fills
 * every field through the companion's null-tolerant helpers, which GenreShortDeserializer and
 * UserCitationDeserializer reuse. The book reference is normalised, so bookId is set in every
 * branch, and bookUri is set whenever the book came as an object, a number or a uri.
 */
package ru.torbevik.net.model.parsers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import ru.torbevik.net.model.Citation

/**
 * Reads a citation. The book comes as its resource uri ("/api/v1/books/123/"), as an object with
 * "id" (and "resource_uri"), or as a bare id; bookId is taken from it. A citation given only by its
 * resource uri (a string) gets the id from the uri.
 */
class CitationDeserializer : JsonDeserializer<Citation?> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Citation? {
        if (json.isJsonNull) {
            return null
        }
        if (json.isJsonPrimitive) {
            // A number such as 123 is read as the text "123", which idFromUri also turns into 123.
            val uri = json.asString
            return Citation().apply {
                resourceUri = uri
                id = idFromUri(uri)
            }
        }
        val obj = json.asJsonObject
        return Citation().apply {
            id = obj.long("id")
            createdAt = obj.string("created_at")
            part = obj.string("part")
            // Counts and offsets are read as longs and narrowed with toInt; a missing one gives 0.
            ratingVotes = obj.long("rating_votes").toInt()
            text = obj.string("text")
            resourceUri = obj.string("resource_uri")
            startXpath = obj.string("start_xpath")
            startOffset = obj.long("start_offset").toInt()
            endXpath = obj.string("end_xpath")
            endOffset = obj.long("end_offset").toInt()
            myCitation = obj.bool("my_citation")
            val book = obj.get("book")
            when {
                // This is the only branch that leaves bookUri unset.
                book == null || book.isJsonNull -> bookId = obj.long("book_id")
                book.isJsonObject -> {
                    val bookObject = book.asJsonObject
                    bookId = bookObject.long("id")
                    bookUri = bookObject.string("resource_uri") ?: ru.torbevik.net.model.BookInfo.getResourceUri(bookId)
                }
                // A string such as "/api/v1/books/123/" fails isNumber and falls to the last
                // branch.
                book.asJsonPrimitive.isNumber -> {
                    bookId = book.asLong
                    bookUri = ru.torbevik.net.model.BookInfo.getResourceUri(bookId)
                }
                else -> {
                    bookUri = book.asString
                    bookId = idFromUri(bookUri)
                }
            }
        }
    }

    companion object {

        /**
         * The last number of a resource uri: "/api/v1/books/123/" gives 123; 0 when there is none.
         */
        fun idFromUri(uri: String?): Long {
            if (uri == null) return 0
            // Trailing slashes are cut first so the last segment holds the number:
            // "/api/v1/books/123/" gives "123". A uri with no slash is taken whole, and a
            // non-numeric segment such as "books" gives 0.
            return uri.trimEnd('/').substringAfterLast('/').toLongOrNull() ?: 0
        }

        /**
         * All three helpers treat an absent member and a JSON null alike, giving null, 0 or false.
         * asLong also accepts a numeric string such as "12".
         */
        internal fun JsonObject.string(name: String): String? =
            get(name)?.takeUnless { it.isJsonNull }?.asString

        internal fun JsonObject.long(name: String): Long =
            get(name)?.takeUnless { it.isJsonNull }?.asLong ?: 0

        internal fun JsonObject.bool(name: String): Boolean =
            get(name)?.takeUnless { it.isJsonNull }?.asBoolean ?: false
    }
}
