package ru.torbevik.feature.settings.language.di

/**
 * Feature keys of the language settings; each name lowercased is the config key.
 */
enum class LanguageSettingsFeature {

    /**
     * Whether the language settings screen is offered.
     */
    LANGUAGE_SETTINGS_ENABLED
}
