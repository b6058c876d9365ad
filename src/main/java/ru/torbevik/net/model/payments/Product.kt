/*
 * Describes one subscription product decoded by Gson: its length in months plus optional days, its
 * Price, an optional product id, and optional trial and credit extras.
 */
package ru.torbevik.net.model.payments

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("days")
    val days: Int?,
    @SerializedName("months")
    val months: Int,
    @SerializedName("price")
    val price: Price,
    @SerializedName("product_id")
    val productId: String?,
    @SerializedName("subscription")
    val subscription: String,
    @SerializedName("trial_days")
    val trialDays: Long?,
    @SerializedName("credit_addition")
    val creditAddition: Int?
)
