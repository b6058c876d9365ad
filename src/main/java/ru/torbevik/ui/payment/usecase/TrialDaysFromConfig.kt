package ru.torbevik.ui.payment.usecase

import ru.torbevik.config.features.FeatureConfig

/** Источник данных о продолжительности триального периода. */
class TrialDaysFromConfig(
    private val featureManager: FeatureConfig
) {

    /**
     * Default trial length in days, used as the last fallback.
     */
    fun getTrialDays(): Long = featureManager.defaultTrialDaysCount
}
