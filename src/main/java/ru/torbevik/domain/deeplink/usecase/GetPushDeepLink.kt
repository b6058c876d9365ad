/*
 * Turns the string extras of a push-opened intent into a DeepLinkResult using the shared payload
 * reader.
 */
package ru.torbevik.domain.deeplink.usecase

import android.content.Intent
import ru.torbevik.ui.push.switches.DeepLinkResult

/**
 * The deep link a push notification opened the app with: the payload's data keys arrive as the
 * intent's string extras. Null when the intent carries none.
 */
class GetPushDeepLink {

    fun run(intent: Intent): DeepLinkResult? {
        val extras = intent.extras ?: return null
        val values = HashMap<String, String>()
        for (key in extras.keySet()) {
            val value = extras.get(key)
            // Non-string extras are dropped, so only string-valued keys reach the parser.
            if (value is String) values[key] = value
        }
        // If no string extras remain, the map is empty and the result is null.
        return readDeepLinkPayload(values)
    }
}
