/*
 * Reads the "referrer" string extra from an incoming broadcast and splits it into query-style
 * key/value pairs. If an "appmetrica_deep_link" key is present, its value is parsed as a Uri and
 * handed to the injected TrackerStateHolder. All parsing is done in parseReferrerParams, and
 * onReceive acts on that one key only.
 */
package ru.torbevik.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.torbevik.features.attribution.tracking.TrackerStateHolder

class AppMetricaBroadcastReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Resolved lazily from Koin the first time onReceive touches it.
     */
    private val deepLinkTracker: TrackerStateHolder by inject()

    override fun onReceive(context: Context, intent: Intent) {
        val referrerParams = parseReferrerParams(intent.getStringExtra("referrer"))
        referrerParams["appmetrica_deep_link"]?.let { url ->
            val uri = Uri.parse(url)
            deepLinkTracker.handleDeepLink(uri)
        }
    }

    /**
     * Returns an empty map for a null referrer or for text with no '=' left after the cut. For
     * "x?a=1&b" it gives {a=1, b=""}, and a repeated key keeps its last value. Values are stored
     * as written, with no URL decoding.
     */
    private fun parseReferrerParams(referrer: String?): Map<String, String> {
        if (referrer == null) {
            return mapOf()
        }
        // Keep only the part after '?', if there is one
        var referrerCleared: String = referrer
        val queryStart = referrer.indexOf('?')
        if (queryStart >= 0) {
            referrerCleared = referrer.substring(queryStart + 1)
        }
        if (!referrerCleared.contains("=")) {
            return mapOf()
        }
        val pairs = referrerCleared.split("&".toRegex())
        val result = HashMap<String, String>()
        // Only trailing empty pieces from a final '&' are dropped. An empty piece in the middle,
        // as in "a=1&&b=2", still adds the key "" with an empty value.
        val pairsCleared = pairs.dropLastWhile { pair -> pair.isEmpty() }.toTypedArray()
        pairsCleared.forEach { param ->
            val index = param.indexOf("=")
            if (index >= 0) {
                val key = param.substring(0, index)
                val value = param.substring(index + 1)
                result[key] = value
            } else {
                result[param] = ""
            }
        }
        return result
    }
}
