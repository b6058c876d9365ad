/*
 * Sends a subscription or access payment request through the API and returns the response body. It
 * throws IllegalArgumentException when the awaited response or its body is null.
 */
package ru.torbevik.interactor.payment

import ru.torbevik.data.remote.model.request.PaymentRequest
import ru.torbevik.data.remote.model.response.PaymentResponse
import ru.torbevik.net.MyBookApi

/**
 * Кейс оплаты подписки / доступа
 */
class MakePaymentUseCase(private val api: MyBookApi) {

    suspend fun makePayment(request: PaymentRequest): PaymentResponse {
        return api.createPayment(request).await()?.body()
            ?: throw IllegalArgumentException("Response body is null")
    }
}
