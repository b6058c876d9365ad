/*
 * Chooses Google Play when its availability flag is on and credit card otherwise, without
 * consulting any configured default.
 */
package ru.torbevik.ui.payment.usecase

import ru.torbevik.repository.FlagGateway
import ru.torbevik.ui.payment.PaymentKind

/** Выбирает тип работы с платежами. */
class PaymentMethodSelector(
    private val googlePlayAvailabilityGateway: FlagGateway
) {

    fun selectPaymentMethod(): PaymentKind {
        return if (googlePlayAvailabilityGateway.isEnabled) {
            PaymentKind.GooglePlay
        } else {
            PaymentKind.CreditCard
        }
    }
}
