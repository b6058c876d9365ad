/*
 * Holds no state, because the FeatureEnabledCheck argument is only a constructor parameter and is
 * never stored.
 */
package ru.torbevik.feature.config.domain.readers

class FeatureEnabledConsumer(isFeatureEnabled: FeatureEnabledCheck)
