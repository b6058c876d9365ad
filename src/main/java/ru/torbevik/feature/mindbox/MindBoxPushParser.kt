/*
 * Turns a push data map into a MindBoxPush, or gives null when the map cannot be read as one.
 */
package ru.torbevik.feature.mindbox

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.torbevik.feature.mindbox.models.MindBoxPush
import timber.log.Timber

/**
 * Класс для парсинга push-сообщений
 */
class MindBoxPushParser(
    private val gson: Gson
) {

    /**
     * A missing uniqueKey, message or clickUrl makes the inline runCatching block return null from
     * parse directly, with no log entry. Malformed buttons JSON throws, is logged and also yields
     * null. An absent buttons key gives null buttons, because Gson returns null for null input.
     */
    fun parse(map: Map<String, String>): MindBoxPush? {
        return kotlin.runCatching {
            MindBoxPush(
                uniqueKey = map["uniqueKey"] ?: return null,
                title = map["title"],
                message = map["message"] ?: return null,
                clickUrl = map["clickUrl"] ?: return null,
                buttons = gson.fromJson(map["buttons"], object : TypeToken<ArrayList<MindBoxPush.Button>>() {}.type),
                imageUrl = map["imageUrl"],
                payload = map["payload"]
            )
        }.onFailure {
            Timber.e(Exception("Push can't be parsed as MindBox push", it))
        }.getOrNull()

    }
}
