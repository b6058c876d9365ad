/*
 * Maps the Analytics calls onto Firebase Analytics: events go to logEvent with a Bundle,
 * properties become user properties, and the id is sent as a string.
 */
package ru.torbevik.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import ru.torbevik.analytics2.Analytics

class FirebaseTracker(
    private val firebaseAnalytics: FirebaseAnalytics
) : Analytics {

    /**
     * The fold copies every entry into one Bundle with putString, so all parameters reach Firebase
     * as strings. An empty map logs the event with an empty Bundle.
     */
    override fun trackEvent(name: String, params: Map<String, String>) {
        firebaseAnalytics.logEvent(
            name,
            params.entries.fold(
                Bundle()
            ) { bundle, entry ->
                bundle.apply {
                    putString(entry.key, entry.value)
                }
            }
        )
    }

    override fun setProperties(properties: Map<String, String>) {
        // Makes one setUserProperty call per entry, in the map's iteration order.
        properties.forEach { entry ->
            firebaseAnalytics.setUserProperty(entry.key, entry.value)
        }
    }

    override fun setUserId(userId: Long) {
        firebaseAnalytics.setUserId(userId.toString())
    }
}
