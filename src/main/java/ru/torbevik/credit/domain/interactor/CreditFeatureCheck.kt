/*
 * Reports whether the credit feature is enabled in the feature configuration.
 */
package ru.torbevik.credit.domain.interactor

import ru.torbevik.config.features.FeatureConfig

class CreditFeatureCheck(private val featureManager: FeatureConfig) {

    operator fun invoke(): Boolean = featureManager.isCreditFeatureEnabled
}
