/*
 * Retrofit endpoints that post payment verification and rent payments. Both suspend and return
 * nothing, so success is signalled only by returning without throwing an exception.
 */
package ru.torbevik.net

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import ru.torbevik.data.remote.model.request.GooglePlayRentPaymentRequest
import ru.torbevik.net.model.billing.VerifyPaymentRequest

interface PaymentApi {

    /**
     * Asks the server for version 1 of the JSON response format.
     */
    @Headers("Accept: application/json; version=1")
    @POST("android/payment/verify/")
    suspend fun verifyPayment(
        @Body parameters: VerifyPaymentRequest
    )

    @Headers("Accept: application/json;")
    @POST("payments/")
    suspend fun payRent(
        @Body parameters: GooglePlayRentPaymentRequest
    )
}
