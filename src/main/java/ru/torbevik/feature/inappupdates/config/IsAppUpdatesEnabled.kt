/*
 * Asks FeatureEnabledCheck about one key on every call, so the answer follows whatever that reader
 * returns at that moment.
 */
package ru.torbevik.feature.inappupdates.config

import ru.torbevik.feature.config.domain.readers.FeatureEnabledCheck

/**
 * Whether in-app updates through Google Play are offered (config feature "in_app_updates", off
 * unless the config turns it on).
 */
class IsAppUpdatesEnabled(private val featureEnabledCheck: FeatureEnabledCheck) {

    fun isEnabled(): Boolean = featureEnabledCheck.isEnabled("in_app_updates")
}
