/*
 * Asks the backend to start a payment for a product and returns its payment ID, throwing
 * IllegalStateException when the checked response or its paymentId is null.
 */
package ru.torbevik.ui.payment.usecase

import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.billing.StartPaymentRequest
import ru.torbevik.util.network.checkResponse

/**
 * Get payment ID for further purchase.
 */
class StartPayment(
    private val myBookApi: MyBookApi
) {
    suspend operator fun invoke(productId: String) =
        checkResponse(myBookApi.startPayment(StartPaymentRequest(productId)).await())?.paymentId
            ?: throw IllegalStateException("Payment id is null")
}
