/*
 * Logs events to Firebase with a set of global parameters appended, all resolved from Koin anew
 * for each event.
 */
package ru.torbevik.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject
import org.koin.core.qualifier.named
import ru.torbevik.analytics2.BasicTracker
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.utils.toBundle

class GlobalPropsFirebaseTracker : BasicTracker, KoinComponent {
    private val firebaseAnalytics: FirebaseAnalytics by inject()

    /**
     * Rebuilt on every read. It always holds "technical"="true", adds deviceId only when the named
     * binding is non-null, and adds user_id and user_autoreg only when a Profile resolves. Every
     * key then gets a "global_" prefix, so "deviceId" becomes "global_deviceId".
     */
    private val globalProperties: Map<String, String>
        get() = mutableMapOf<String, String>().apply {
            put("technical", "true")
            val deviceId = get<String?>(named("deviceId"))
            if (deviceId != null) {
                put("deviceId", deviceId)
            }
            get<Profile?>()?.let {
                put("user_id", it.id.toString())
                put("user_autoreg", it.isAutoreg.toString())
            }
        }
            .mapKeys { "global_${it.key}" }

    override fun trackEvent(eventName: String, eventParams: Map<String, String>) {
        firebaseAnalytics.logEvent(
            eventName,
            (eventParams + globalProperties).toBundle()
        )
    }
}
