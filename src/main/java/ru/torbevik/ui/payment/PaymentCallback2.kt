package ru.torbevik.ui.payment

import ru.torbevik.net.model.Wallet.Method

/**
 * Results of a payment flow. phone is optional and defaults to null.
 */
interface PaymentCallback2 {

    fun onCancel()

    fun onRetry()

    fun onPaymentSuccess(orderId: String, method: Method, phone: String? = null)

    fun onPaymentFailure(orderId: String, error: String, method: Method, phone: String? = null)

    fun onDismiss()
}
