/*
 * Turns a JSON object holding a type key and a nested object into a type string plus one numeric
 * id. Gson routes parsing through TypeAdapter via the annotation. It matches the type against
 * LinkType, parses the nested object into that type's model class through the context, then takes
 * the id that fits the type. Unknown types and missing ids give null instead of a link.
 */
package ru.torbevik.net.model.universallink

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter

import java.lang.reflect.Type

import ru.torbevik.net.model.GenreShort

@JsonAdapter(UniversalLink.TypeAdapter::class)
data class UniversalLink(
    val type: String,
    val entityId: Long
) {

    /**
     * Each entry pairs a wire type with the class its nested object is parsed into: GenreShort for
     * genre and niche, UniversalLinkId for the rest.
     */
    enum class LinkType(val key: String, val assignedModelClassType: Type) {
        BOOK("book", UniversalLinkId::class.java),
        AUTHOR("author", UniversalLinkId::class.java),
        SET("set", UniversalLinkId::class.java),
        SERIES("series", UniversalLinkId::class.java),
        GENRE("genre", GenreShort::class.java),
        NICHE("niche", GenreShort::class.java)
    }

    class TypeAdapter : JsonDeserializer<UniversalLink> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): UniversalLink? {
            val jsonObject = json.asJsonObject
            val typeKey = jsonObject[KEY_TYPE].asString

            // For a type outside the enum, for example "podcast", no payload is parsed and null is
            // returned.
            val typeDescription = LinkType.values().firstOrNull { it.key == typeKey } ?: return null
            val payload = context.deserialize<Any>(jsonObject[KEY_OBJECT], typeDescription.assignedModelClassType)
            val id = extractPayloadId(typeDescription, payload)

            return UniversalLink(typeKey, id ?: return null)
        }

        private fun extractPayloadId(type: LinkType, payload: Any): Long? {
            return when (type) {
                LinkType.BOOK -> (payload as UniversalLinkId).id
                LinkType.AUTHOR -> (payload as UniversalLinkId).id
                LinkType.SET -> (payload as UniversalLinkId).id
                LinkType.SERIES -> (payload as UniversalLinkId).id
                LinkType.GENRE -> (payload as GenreShort).id
                // A niche link stores its parent genre's id, not the niche's own id.
                LinkType.NICHE -> (payload as GenreShort).parentGenre.id
            }
        }
    }

    companion object {
        const val KEY_TYPE = "type"
        const val KEY_OBJECT = "object"
    }
}
