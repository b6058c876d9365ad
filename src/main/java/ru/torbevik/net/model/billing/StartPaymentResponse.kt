/*
 * Reply to a payment start, in which Gson maps the JSON key id to a nullable paymentId.
 */
package ru.torbevik.net.model.billing

import com.google.gson.annotations.SerializedName

data class StartPaymentResponse(
        @SerializedName("id")
        val paymentId: String?
)
