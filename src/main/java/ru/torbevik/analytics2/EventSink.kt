/*
 * Receives a named event. Callers may omit params, which then default to an empty map.
 */
package ru.torbevik.analytics2

interface EventSink {

    fun trackEvent(name: String, params: Map<String, String> = emptyMap())

}
