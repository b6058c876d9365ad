/*
 * Passes events unchanged to the injected ScreenEventLogger and exposes an "ip" property pair
 * whose value is the analytics name of the current carrier.
 */
package ru.torbevik.analytics

import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.torbevik.toAnalyticsName
import ru.torbevik.repository.CarrierGateway
import ru.torbevik.analytics2.PropertyTracker

class IpEventTracker : PropertyTracker, KoinComponent {
    private val tracker: AnalyticsTracker.ScreenEventLogger by inject()
    private val carrierGateway: CarrierGateway by inject()
    override fun trackEvent(eventName: String, eventParams: Map<String, String>) {
        tracker.trackEvent(eventName, eventParams)
    }

    /**
     * A getter, so the carrier is read from CarrierGateway again on each access.
     */
    override val pair: Pair<String, String> get() =
        "ip" to carrierGateway.carrier.toAnalyticsName()
}
