/*
 * Reads one feature flag with a default of true on every call to isEnabled, so this class keeps no
 * cached value.
 */
package ru.torbevik.feature.download.manager.domain.interactor

import ru.torbevik.feature.config.domain.readers.FeatureEnabledCheck

/**
 * Whether download progress is shown in a notification (feature "download_notification", on unless
 * the config turns it off).
 */
class ProgressNotifier(private val featureEnabledCheck: FeatureEnabledCheck) {

    fun isEnabled(): Boolean = featureEnabledCheck.isEnabled("download_notification", true)
}
