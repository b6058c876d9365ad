/*
 * Maps a deeplink JSON object to one DeepLinkResult subtype by checking for known keys in a fixed
 * priority, then reading that key's value as a string or a long. An object with none of the keys
 * becomes EmptyDeeplink.
 */
package ru.torbevik.net.model.parsers

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import ru.torbevik.ui.push.switches.AuthorDeeplink
import ru.torbevik.ui.push.switches.BookDeeplink
import ru.torbevik.ui.push.switches.BooksetDeeplink
import ru.torbevik.ui.push.switches.DeepLinkResult
import ru.torbevik.ui.push.switches.EmptyDeeplink
import ru.torbevik.ui.push.switches.GenreDeeplink
import ru.torbevik.ui.push.switches.GiftDeeplink
import ru.torbevik.ui.push.switches.LinkDeeplink
import ru.torbevik.ui.push.switches.NicheDeeplink
import ru.torbevik.ui.push.switches.PaywallDeeplink
import ru.torbevik.ui.push.switches.RecoDeeplink
import ru.torbevik.ui.push.switches.SeriesDeeplink
import java.lang.reflect.Type

class GsonDeeplinkDeserializer : JsonDeserializer<DeepLinkResult> {

    companion object {
        private var gson: Gson
        init {
            val builder = GsonBuilder()
            builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            gson = builder.create()
        }
    }

    /**
     * Key names tested by deserialize; the presence of a key alone picks the deeplink type.
     */
    private val LINK = "link"
    private val BOOK = "book"
    private val BOOKSET = "bookset"
    private val AUTHOR = "author"
    private val PAYWALL = "paywall"
    private val SERIES = "series"
    private val GIFT = "gift"
    private val NICHE = "niche"
    private val GENRE = "genre"
    private val RECO = "reco"

    /**
     * Tests presence only, so a key mapped to JSON null still counts as present, and the later
     * read of its value then throws.
     */
    private fun contains(jsonObject: JsonObject, s: String): Boolean {
        return jsonObject.has(s)
    }

    @Throws(JsonParseException::class)
    override fun deserialize(jsonElement: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DeepLinkResult {
        // Throws IllegalStateException when the element is not a JSON object, such as an array or
        // a bare string.
        val jsonObject = jsonElement.asJsonObject
        // The first matching branch wins, so an object holding both "book" and "author" becomes
        // BookDeeplink and the author id is ignored.
        return when {
            contains(jsonObject, LINK) -> LinkDeeplink(jsonObject.get(LINK).asString)
            // asLong also accepts a numeric string such as "42"; a non-numeric string throws
            // NumberFormatException.
            contains(jsonObject, BOOK) -> BookDeeplink(jsonObject.get(BOOK).asLong)
            contains(jsonObject, BOOKSET) -> BooksetDeeplink(jsonObject.get(BOOKSET).asLong)
            contains(jsonObject, AUTHOR) -> AuthorDeeplink(jsonObject.get(AUTHOR).asLong)
            contains(jsonObject, PAYWALL) -> PaywallDeeplink(jsonObject.get(PAYWALL).asString)
            contains(jsonObject, SERIES) -> SeriesDeeplink(jsonObject.get(SERIES).asLong)
            // Gift and reco carry no payload, so their values are never read.
            contains(jsonObject, GIFT) -> GiftDeeplink
            contains(jsonObject, RECO) -> RecoDeeplink
            contains(jsonObject, NICHE) -> NicheDeeplink(jsonObject.get(NICHE).asLong)
            contains(jsonObject, GENRE) -> GenreDeeplink(jsonObject.get(GENRE).asLong)
            contains(jsonObject, LINK) -> LinkDeeplink(jsonObject.get(LINK).asString)
            else -> EmptyDeeplink
        }
    }
}
