/*
 * Purchase record whose eight fields use camelCase JSON keys equal to their names; as a data class
 * it gets equality, copy and toString over all of them.
 */
package ru.torbevik.net.model.billing

import com.google.gson.annotations.SerializedName

data class PaymentData(
        @SerializedName("paymentId")
        val paymentId: String,
        @SerializedName("orderId")
        val orderId: String,
        @SerializedName("packageName")
        val packageName: String,
        @SerializedName("productId")
        val productId: String,
        @SerializedName("purchaseTime")
        val purchaseTime: Long,
        @SerializedName("purchaseState")
        val purchaseState: Int,
        @SerializedName("purchaseToken")
        val purchaseToken: String,
        @SerializedName("developerPayload")
        val developerPayload: String
)
