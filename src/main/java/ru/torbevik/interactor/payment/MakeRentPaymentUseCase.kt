/*
 * Posts a rent payment request through the API, awaits it and returns the body. It throws
 * IllegalArgumentException when the response or body is null.
 */
package ru.torbevik.interactor.payment

import ru.torbevik.data.remote.model.request.RentPaymentRequest
import ru.torbevik.data.remote.model.response.PaymentResponse
import ru.torbevik.net.MyBookApi

class MakeRentPaymentUseCase(private val api: MyBookApi) {

    suspend fun make(request: RentPaymentRequest): PaymentResponse {
        return api.createRentPayment(request).await()?.body()
            ?: throw IllegalArgumentException("Response body is null")
    }
}
