/*
 * Pays for a book rental with credits by sending a request with the provider fixed to "credits"
 * and the rent id as rent_product_id.
 */
package ru.torbevik.interactor.payment

import retrofit2.Response

import ru.torbevik.data.remote.model.request.RentCreditsPaymentRequest
import ru.torbevik.data.remote.model.response.PaymentResponse
import ru.torbevik.net.MyBookApi

/**
 * Оплата аренды книг кредитами
 */
class PayRentWithCredits(private val api: MyBookApi) {

    suspend operator fun invoke(
        rentId: Long
    ): Response<PaymentResponse> {
        // Returns the raw awaited Response without unwrapping it, so callers must check the status
        // and body themselves.
        return api.rentPaymentWithCredits(
            RentCreditsPaymentRequest(
                provider = "credits",
                data = RentCreditsPaymentRequest.Data(rent_product_id = rentId)
            )
        ).await()
    }
}
