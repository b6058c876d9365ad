/*
 * Fans a property update out to each Analytics given at construction. The setup lambda fills a
 * fresh PropertiesBuilder, and the resulting map goes to every sink in order.
 */
package ru.torbevik.analytics.tracker

import ru.torbevik.analytics.builder.PropertiesBuilder
import ru.torbevik.analytics2.Analytics

class AnalyticsBatch(vararg analytics: Analytics) {

    private val analytics = analytics

    fun updateProperties(setup: PropertiesBuilder.() -> Unit) {
        PropertiesBuilder().let { properties ->
            properties.setup()

            // This throws before any sink is called if setup put nothing.
            val map = properties.getProperties()
            analytics.forEach {
                it.setProperties(map)
            }
        }
    }
}
