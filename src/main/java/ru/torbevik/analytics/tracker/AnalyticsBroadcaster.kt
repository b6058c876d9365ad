/*
 * Passes one user id to each Analytics supplied at construction, in the order given.
 */
package ru.torbevik.analytics.tracker

import ru.torbevik.analytics2.Analytics

internal class AnalyticsBroadcaster(vararg analytics: Analytics) {

    private val analytics = analytics

    fun broadcastUserId(userId: Long) {
        analytics.forEach {
            it.setUserId(userId)
        }
    }
}
