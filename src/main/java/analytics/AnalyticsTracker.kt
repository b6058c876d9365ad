/*
 * Runs the builder block, then forwards the event to the shared event logger only when PRODUCT is
 * among the destinations; other destinations are ignored.
 */
package analytics

import timber.log.Timber
import tracking.AnalyticsDestination

/**
 * Sends the reader's analytics events, built by the caller's block, to the app's event logger.
 */
class AnalyticsTracker {

    fun track(destinations: Array<AnalyticsDestination>, block: (AnalyticsEvent) -> Unit) {
        val event = AnalyticsEvent().also(block)
        if (AnalyticsDestination.PRODUCT in destinations) {
            // Only this exception is caught, so other failures of the logger still reach the
            // caller.
            try {
                ru.torbevik.analytics.AnalyticsTracker.eventLogger.logEvent(event.name, event.params)
            } catch (e: UninitializedPropertyAccessException) {
                Timber.w("Event logger not set up, event %s dropped", event.name)
            }
        }
    }
}
