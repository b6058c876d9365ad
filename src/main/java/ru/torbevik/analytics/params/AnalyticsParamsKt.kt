package ru.torbevik.analytics.params

import android.os.Bundle
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.feature.user.books.analytics.params.Campaign

/**
 * Добавляет строковый параметр из Bundle в событие, если он там есть
 */
fun AnalyticsTracker.EventBuilder.addParamFromBundle(key: String, from: Bundle) {
    // Only string values count: a key that is absent or holds another type adds no parameter.
    from.getString(key, null)?.let { value -> put(key, value) }
}

/**
 * Добавляет параметры кампании в произвольное событие, если они есть в Bundle
 */
fun AnalyticsTracker.EventBuilder.applyCampaignInfo(bundle: Bundle) = apply {
    // Each UTM field is put only when non-null. A missing campaign adds nothing.
    bundle.getParcelable<Campaign>("analytics.campaign")?.run {
        source?.let { put("utm_source", it) }
        medium?.let { put("utm_medium", it) }
        campaign?.let { put("utm_campaign", it) }
    }
}

/**
 * Either parameter is skipped on its own if absent, so an event may carry one, both or neither.
 */
fun AnalyticsTracker.EventBuilder.applySourceInfo(bundle: Bundle) = apply {
    addParamFromBundle("source_type", bundle)
    addParamFromBundle("source_id", bundle)
}
