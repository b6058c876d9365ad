/*
 * Body that starts a payment by sending a product id under product_id; it is also
 * Java-serializable.
 */
package ru.torbevik.net.model.billing

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class StartPaymentRequest(
        @SerializedName("product_id")
        val productId: String
) : Serializable
