package ru.torbevik

import ru.torbevik.ui.payment.PaymentKind

/**
 * The analytics value of the way a trial is paid (the "type" of a trial click event), named as
 * the payment methods are in analytics: Google Play or card.
 */
object TrialPaymentTypeFormatter {

    fun format(paymentKind: PaymentKind): String = when (paymentKind) {
        PaymentKind.GooglePlay -> "google_play"
        PaymentKind.CreditCard -> "card"
    }
}
