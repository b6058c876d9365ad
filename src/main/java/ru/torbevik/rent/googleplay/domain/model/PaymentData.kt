/*
 * Holds purchase fields read from JSON by Gson. Each SerializedName fixes the JSON key, so
 * renaming a Kotlin property keeps its key. The time is a Long and the state an Int.
 */
package ru.torbevik.rent.googleplay.domain.model

import com.google.gson.annotations.SerializedName

data class PaymentData(
    @SerializedName("orderId") val orderId: String,
    @SerializedName("packageName") val packageName: String,
    @SerializedName("productId") val productId: String,
    @SerializedName("purchaseTime") val purchaseTime: Long,
    @SerializedName("purchaseState") val purchaseState: Int,
    @SerializedName("purchaseToken") val purchaseToken: String,
    @SerializedName("developerPayload") val developerPayload: String,
)
