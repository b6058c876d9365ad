/*
 * Exposes the configured megafonTrialDays value from FeatureConfig as an integer variant.
 */
package ru.torbevik.payment.trial.megafon

import ru.torbevik.config.features.FeatureConfig

class FeatureVariantProvider(private val featureManager: FeatureConfig) {

    fun getFeatureVariant(): Int {
        return featureManager.megafonTrialDays
    }
}
