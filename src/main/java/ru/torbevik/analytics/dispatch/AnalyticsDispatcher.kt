/*
 * Picks which analytics trackers receive an event from the tags it carries: marketing goes to
 * AppsFlyer, product and technical go to Firebase, and product also goes to AppMetrica.
 */
package ru.torbevik.analytics.dispatch

import ru.torbevik.analytics.AppsFlyerTracker
import ru.torbevik.analytics.FirebaseTracker
import ru.torbevik.analytics.YandexAnalyticsTracker
import ru.torbevik.analytics2.Analytics
import ru.torbevik.analytics.tag.AnalyticsTag
import ru.torbevik.analytics.tracker.AnalyticsByTags

internal class AnalyticsDispatcher(
    private val firebaseAnalytics: FirebaseTracker,
    private val appMetricaAnalytics: YandexAnalyticsTracker,
    private val appsFlyerAnalytics: AppsFlyerTracker
) : AnalyticsByTags {

    /**
     * Builds a fresh list in the order AppsFlyer, Firebase, AppMetrica, and adds each tracker at
     * most once; for example, PRODUCT plus TECHNICAL yields Firebase then AppMetrica, and no
     * matching tags yield an empty list.
     */
    override fun findByTags(vararg tags: AnalyticsTag): List<Analytics> {
        return mutableListOf<Analytics>().apply {
            if (tags.contains(AnalyticsTag.MARKETING)) {
                add(appsFlyerAnalytics)
            }
            if (tags.contains(AnalyticsTag.PRODUCT) || tags.contains(AnalyticsTag.TECHNICAL)) {
                add(firebaseAnalytics)
            }
            if (tags.contains(AnalyticsTag.PRODUCT)) {
                add(appMetricaAnalytics)
            }
        }
    }
}
