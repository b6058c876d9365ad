/*
 * Wraps a feature check to expose whether the rent feature is on.
 */
package ru.torbevik.rent.ui

import ru.torbevik.feature.config.domain.readers.FeatureEnabledCheck

internal class RentFeatureFlag(private val isFeatureEnabled: FeatureEnabledCheck) {

    /**
     * Queried on every read and never cached.
     */
    val isRentEnabled: Boolean
        get() = isFeatureEnabled.isEnabled("rent", true)

}
