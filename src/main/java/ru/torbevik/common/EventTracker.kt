/*
 * Contract for reporting named events with string parameters, and for recording the current
 * screen.
 */
package ru.torbevik.common

import android.app.Activity

interface EventTracker {

    fun trackEvent(event: String, params: Map<String, String> = emptyMap())

    fun setCurrentScreen(activity: Activity?, screenName: String?, screenClass: String?)
}
