/*
 * Describes one book rental offer as parsed by Gson: rental length in days, Google Play SKU and
 * price, web price, credit price and whether it is active.
 */
package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RentProduct(
        @SerializedName("id") val id: Long,
        @SerializedName("days") val rentPeriodInDays: Int,
        @SerializedName("book") val bookId: Long,
        @SerializedName("googleplay_product_id") val googlePlaySku: String,
        @SerializedName("googleplay_price") val googlePlayPrice: String,
        @SerializedName("googleplay_price_currency") val googlePlayCurrency: String,
        @SerializedName("web_price") val webPrice: String,
        @SerializedName("web_price_currency") val webPriceCurrency: String,
        @SerializedName("credit_price") val creditPrice: Long,
        @SerializedName("is_active") val isActive: Boolean
) : Serializable
