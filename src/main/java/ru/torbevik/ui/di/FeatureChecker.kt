/*
 * Reads the user-devices-management flag from FeatureConfig afresh on every access.
 */
package ru.torbevik.ui.di

import ru.torbevik.config.features.FeatureConfig

class FeatureChecker(private val featureManager: FeatureConfig) {

    val isEnabled: Boolean
        get() = featureManager.isUserDevicesManagementEnabled
}
