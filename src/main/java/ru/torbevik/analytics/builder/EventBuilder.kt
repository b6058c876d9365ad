/*
 * Collects an event name and string parameters through setter calls, then build turns them into an
 * AnalyticsEvent. setName must run before build, because build throws when the name is unset or
 * empty.
 */
package ru.torbevik.analytics.builder

import ru.torbevik.analytics2.AnalyticsEvent

internal class EventBuilder {

    private lateinit var _name: String
    private val params: MutableMap<String, String> = mutableMapOf()

    fun setName(name: String) {
        _name = name
    }

    fun putLong(key: String, l: Long) {
        params[key] = l.toString()
    }

    fun putString(key: String, s: String) {
        params[key] = s
    }

    /**
     * Prepends "tech_" to the current name, so "login" becomes "tech_login". It must follow
     * setName, since reading an uninitialized lateinit property throws.
     */
    fun prefixTechName() {
        _name = "tech_$_name"
    }

    fun build(): AnalyticsEvent {
        if (!::_name.isInitialized || _name.isEmpty()) {
            throw IllegalStateException("Event name must be set")
        }

        return AnalyticsEvent(_name, params)
    }
}
