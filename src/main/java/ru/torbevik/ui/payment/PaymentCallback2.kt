/*
 * Callbacks for the outcome of a payment flow: cancel, retry, dismiss, and success or failure
 * tagged with the method, whose optional texts default to null.
 */
package ru.torbevik.ui.payment

import ru.torbevik.net.model.Wallet.Method

interface PaymentCallback2 {

    fun onCancel()

    fun onRetry()

    fun onPaymentSuccess(uuid: String, method: Method, messageInstruction: String? = null)

    fun onPaymentFailure(messageTitle: String?, messageBody: String, method: Method, failReason: String? = null)

    fun onDismiss()
}
