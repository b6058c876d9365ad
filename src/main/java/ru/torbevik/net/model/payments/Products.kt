/*
 * Gson model pairing a currency with the list of Product entries.
 */
package ru.torbevik.net.model.payments

import com.google.gson.annotations.SerializedName

data class Products(
    @SerializedName("currency")
    val currency: Currency,
    @SerializedName("products")
    val products: List<Product>
)
