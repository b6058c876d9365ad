/*
 * Sends events, user properties and the user id to AppMetrica through the static YandexMetrica
 * API, keeping no state of its own.
 */
package ru.torbevik.analytics

import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.UserProfile
import ru.torbevik.analytics2.Analytics

class YandexAnalyticsTracker : Analytics {

    override fun trackEvent(name: String, params: Map<String, String>) {
        YandexMetrica.reportEvent(name, params)
    }

    override fun setProperties(properties: Map<String, String>) {
        // Folds every entry into a single UserProfile builder as a custom string attribute named
        // by the key, then reports the whole profile in one call.
        YandexMetrica.reportUserProfile(
            properties.entries.fold(UserProfile.newBuilder(), { userProfileBuilder, entry ->
                userProfileBuilder.apply(
                    Attribute.customString(entry.key).withValue(entry.value)
                )
            }).build()
        )
    }

    override fun setUserId(userId: Long) {
        YandexMetrica.setUserProfileID(userId.toString())
    }
}
