/*
 * Decides the payment method from the configured trial payment type, falling back from Google Play
 * to credit card when the Google Play flag is off; other configured kinds pass through without
 * checking the flag.
 */
package ru.torbevik.ui.payment.usecase

import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.repository.FlagGateway
import ru.torbevik.ui.payment.PaymentKind

/**
 * Определяет метод проведения платежа.
 */
class PaymentMethodResolver(
    private val featureManager: FeatureConfig,
    private val googlePlayAvailabilityGateway: FlagGateway
) {

    /** Получает доступный платежный сервис. */
    fun getPaymentMethod(): PaymentKind {
        return when (val defaultPaymentKind = featureManager.trialPaymentType) {
            PaymentKind.GooglePlay -> {
                if (googlePlayAvailabilityGateway.isEnabled) {
                    defaultPaymentKind
                } else {
                    PaymentKind.CreditCard
                }
            }
            else -> defaultPaymentKind
        }
    }
}
