/*
 * Holds the event name and string parameters that EventBuilder builds and TaggedTracker hands to
 * each sink.
 */
package ru.torbevik.analytics2

data class AnalyticsEvent(val name: String, val params: Map<String, String>)
