/*
 * Lookup that TaggedTracker uses to turn tags into the Analytics sinks for an event.
 */
package ru.torbevik.analytics.tracker

import ru.torbevik.analytics.tag.AnalyticsTag
import ru.torbevik.analytics2.Analytics

internal interface AnalyticsByTags {
    fun findByTags(vararg tags: AnalyticsTag) : List<Analytics>
}
