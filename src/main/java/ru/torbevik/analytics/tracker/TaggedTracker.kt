/*
 * Sends one event to the sinks matched by the given tags. Setup fills an EventBuilder, the name
 * gets a "tech_" prefix when TECHNICAL is the only tag, and the built event goes to each sink
 * found.
 */
package ru.torbevik.analytics.tracker

import ru.torbevik.analytics.builder.EventBuilder
import ru.torbevik.analytics.tag.AnalyticsTag
import ru.torbevik.analytics2.Analytics
import ru.torbevik.analytics2.AnalyticsEvent

internal class TaggedTracker(private val getAnalyticsByTags: AnalyticsByTags) {

    fun track(vararg tags: AnalyticsTag, setup: EventBuilder.() -> Unit) {
        // Fails before any lookup when called with no tags.
        if (tags.isEmpty()) {
            throw IllegalStateException("Add least one analytics tag should be added")
        }

        val list = getAnalyticsByTags.findByTags(*tags)
        val builder = EventBuilder()
        builder.setup()
        // Only the single tag TECHNICAL counts here, so TECHNICAL together with PRODUCT keeps the
        // plain name.
        if (isTechnicalOnly(tags)) {
            builder.prefixTechName()
        }
        // build throws if setup set no name. The lookup has already run by then, but no sink
        // receives anything.
        dispatch(list, builder.build())
    }

    private fun isTechnicalOnly(tags: Array<out AnalyticsTag>) =
            tags.size == 1 && tags.contains(AnalyticsTag.TECHNICAL)

    private fun dispatch(list: List<Analytics>, event: AnalyticsEvent) {
        list.forEach {
            it.trackEvent(event.name, event.params)
        }
    }
}
