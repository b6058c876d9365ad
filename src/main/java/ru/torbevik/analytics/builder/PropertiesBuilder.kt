/*
 * Accumulates user property name-value pairs, where a repeated name replaces its earlier value,
 * and hands them out as a map that must hold at least one entry.
 */
package ru.torbevik.analytics.builder

class PropertiesBuilder {
    private val properties: MutableMap<String, String> = mutableMapOf()

    fun putAll(properties: Map<String, String>) {
        this.properties.putAll(properties)
    }

    fun put(name: String, value: String) {
        properties[name] = value
    }

    fun getProperties(): Map<String, String> {
        if (properties.isEmpty()) {
            throw IllegalStateException("At least one property must be set")
        }

        return properties
    }
}
