/*
 * Sends one verification item to PaymentApi and picks the endpoint by subtype. Both paths
 * serialize, with Gson, the PaymentData built by toPaymentData.
 */
package ru.torbevik.payment.interactor

import android.util.Base64
import com.google.gson.Gson
import ru.torbevik.data.remote.model.request.GooglePlayRentPaymentRequest
import ru.torbevik.payment.model.PaymentVerificationData
import ru.torbevik.payment.mapper.toPaymentData
import ru.torbevik.net.PaymentApi
import ru.torbevik.net.model.billing.VerifyPaymentRequest

class SendPaymentVerificationDataToBackend(
    private val api: PaymentApi,
    private val gson: Gson,
) {

    suspend fun send(verificationData: PaymentVerificationData) {
        val paymentData = verificationData.toPaymentData()
        when (verificationData) {
            is PaymentVerificationData.Subscription -> {
                // A Subscription goes to verifyPayment as raw JSON, with the constant 0 and the
                // purchase signature passed by position.
                api.verifyPayment(
                    VerifyPaymentRequest(
                        gson.toJson(paymentData),
                        0,
                        verificationData.purchaseSignature
                    )
                )
            }
            is PaymentVerificationData.Rent -> {
                // For a Rent, the JSON is encoded as UTF-8 bytes and then Base64. Base64.DEFAULT
                // adds line breaks, including a trailing one, and trim strips only the ends. The
                // purchase signature is not sent on this path.
                val data: String = Base64.encodeToString(
                    gson.toJson(paymentData).toByteArray(Charsets.UTF_8),
                    Base64.DEFAULT
                ).trim()
                val productId: Long = verificationData.rentProductId
                api.payRent(
                    GooglePlayRentPaymentRequest(
                        provider = "googleplay_rent",
                        receipt = data,
                        rentData = GooglePlayRentPaymentRequest.RentData(rentProductId = productId)
                    )
                )
            }
            else -> {
                // With both current subclasses handled above, this branch is reached only by a
                // subclass not listed here.
                throw IllegalArgumentException(
                    "Unsupported PaymentVerificationData class ${verificationData::class.simpleName}"
                )
            }
        }
    }
}
