/*
 * Turns a trial length in days into a label key: 7 gives "week", 14 gives "two_weeks", and any
 * other count throws IllegalArgumentException.
 */
package ru.torbevik.ui.payment.usecase

import ru.torbevik.feature.mobileoperator.pricing.domain.PriceCalculator

/** Возвращает метку бесплатного периода по числу дней. */
class TrialPeriodLabelFormatter(
    getTrialDays: PriceCalculator
) {

    fun formatTrialLabel(trialDays: Long): String {
        return when (trialDays) {
            7L -> "week"
            14L -> "two_weeks"
            else -> throw IllegalArgumentException("Unexpected number of trial days $trialDays")
        }
    }
}
