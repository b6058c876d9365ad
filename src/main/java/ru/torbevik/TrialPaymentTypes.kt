package ru.torbevik

import ru.torbevik.ui.payment.PaymentKind

/**
 * How the trial is paid for, as the analytics events name it ("type" of click_trial).
 */
object TrialPaymentTypes {

    fun toAnalyticsValue(paymentKind: PaymentKind): String = when (paymentKind) {
        PaymentKind.CreditCard -> "card"
        PaymentKind.GooglePlay -> "google_play"
    }
}
