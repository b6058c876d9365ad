/*
 * Tags that TaggedTracker passes to AnalyticsByTags to choose which sinks receive an event.
 */
package ru.torbevik.analytics.tag

internal enum class AnalyticsTag {
    TECHNICAL, PRODUCT, MARKETING
}
