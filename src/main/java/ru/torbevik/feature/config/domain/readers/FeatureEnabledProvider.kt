/*
 * Exposes a FeatureEnabledCheck as a read-only property so other code can query feature flags.
 */
package ru.torbevik.feature.config.domain.readers

class FeatureEnabledProvider(val isFeatureEnabled: FeatureEnabledCheck)
