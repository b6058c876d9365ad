/*
 * Contract each analytics sink implements: event tracking, user id and user properties, all with
 * string values.
 */
package ru.torbevik.analytics2

interface Analytics {
    fun trackEvent(name: String, params: Map<String, String>)
    fun setUserId(userId: Long)
    fun setProperties(properties: Map<String, String>)
}
