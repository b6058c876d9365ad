/*
 * Reports whether the injected flag gateway is enabled, reading its isEnabled value on every call.
 */
package ru.torbevik.data

import ru.torbevik.repository.FlagGateway

class GoogleApiAvailabilityChecker(private val googleApiAvailabilityGateway: FlagGateway) {
    fun isAvailable(): Boolean {
        return googleApiAvailabilityGateway.isEnabled
    }
}
