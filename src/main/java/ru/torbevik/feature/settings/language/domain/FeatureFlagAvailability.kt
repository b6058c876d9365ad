/*
 * Answers LanguageSettingsAvailability from FeatureConfig, reading the flag on every isAvailable
 * call rather than once.
 */
package ru.torbevik.feature.settings.language.domain

import ru.torbevik.config.features.FeatureConfig

/**
 * The language settings are offered when the remote feature flag says so.
 */
class FeatureFlagAvailability(
    private val featureConfig: FeatureConfig
) : LanguageSettingsAvailability {
    override fun isAvailable(): Boolean = featureConfig.isLanguageSettingsEnabled
}
