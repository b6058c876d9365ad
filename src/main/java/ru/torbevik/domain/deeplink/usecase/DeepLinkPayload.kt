/*
 * Turns flat string key-value pairs into a DeepLinkResult through a dedicated Gson; both the
 * app-link reader and the push reader use it.
 */
package ru.torbevik.domain.deeplink.usecase

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import ru.torbevik.net.model.parsers.GsonDeeplinkDeserializer
import ru.torbevik.ui.push.switches.DeepLinkResult
import ru.torbevik.ui.push.switches.EmptyDeeplink

/**
 * Built once; every DeepLinkResult conversion goes through the custom deserializer.
 */
private val deepLinkGson = GsonBuilder()
    .registerTypeAdapter(DeepLinkResult::class.java, GsonDeeplinkDeserializer())
    .create()

/**
 * Reads the deep link keys of a push payload or a link's query ([GsonDeeplinkDeserializer]):
 * null when none of them is there, [DeepLinkResult.SHOW_MALFORMED_DEEP_LINK_ERROR] when a value
 * cannot be read.
 */
internal fun readDeepLinkPayload(values: Map<String, String>): DeepLinkResult? {
    // Empty input skips parsing and yields null.
    if (values.isEmpty()) return null
    val json = JsonObject()
    values.forEach { (key, value) -> json.addProperty(key, value) }
    val result = try {
        deepLinkGson.fromJson(json, DeepLinkResult::class.java)
    } catch (e: RuntimeException) {
        return DeepLinkResult.SHOW_MALFORMED_DEEP_LINK_ERROR
    }
    // EmptyDeeplink becomes null, so GetAppDeepLink falls back to opening the raw link.
    return if (result == EmptyDeeplink) null else result
}
