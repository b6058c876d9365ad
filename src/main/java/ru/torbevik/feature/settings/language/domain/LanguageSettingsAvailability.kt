/*
 * A one-question contract; FeatureFlagAvailability implements it from FeatureConfig's flag.
 */
package ru.torbevik.feature.settings.language.domain

/**
 * Whether the language settings are offered to the user.
 */
interface LanguageSettingsAvailability {
    fun isAvailable(): Boolean
}
