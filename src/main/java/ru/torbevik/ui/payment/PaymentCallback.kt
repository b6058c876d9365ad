/*
 * Declares the events a payment flow reports: purchase start and dismissal, readiness,
 * cancellation, and success or failure for a wallet method and product, with optional fields
 * defaulting to null.
 */
package ru.torbevik.ui.payment

import ru.torbevik.model.Product
import ru.torbevik.net.model.Wallet

interface PaymentCallback {
    fun onPurchaseStarted()
    fun onPurchaseDismissed()

    fun onReady()
    fun onCancel()
    fun onSuccess(method: Wallet.Method,
                  product: Product,
                  message: String? = null,
                  exception: Exception? = null,
                  details: String? = null)
    fun onFailure(code: String? = null,
                  message: String,
                  method: Wallet.Method,
                  product: Product,
                  details: String? = null)
}
