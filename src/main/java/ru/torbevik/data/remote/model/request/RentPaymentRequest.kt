/*
 * Gson body for a rent payment: a provider and a nested Data object with the product id, the
 * payment method and an optional web price type.
 */
package ru.torbevik.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class RentPaymentRequest(
        @field:SerializedName("provider") val provider: String,
        @field:SerializedName("data_rent") val data: Data
) {

    class Data(
            @field:SerializedName("rent_product_id") val rent_product_id: Long,
            @field:SerializedName("payment_method") val paymentMethod: String,
            @field:SerializedName("web_price_type") val web_price_type: String?
    )
}
