/*
 * Reads the force_light_theme feature flag and passes true as its default value.
 */
package ru.torbevik.partner.usecase

import ru.torbevik.feature.config.domain.readers.FeatureEnabledCheck

internal class LightThemeChecker(
    private val isFeatureEnabled: FeatureEnabledCheck,
) {

    fun isForceLightThemeEnabled(): Boolean {
        return isFeatureEnabled.isEnabled("force_light_theme", defaultValue = true)
    }
}
