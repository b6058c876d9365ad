/*
 * Gson body for a rent payment with credits: a provider string and the rented product id nested
 * under "data_rent".
 */
package ru.torbevik.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class RentCreditsPaymentRequest(
        @field:SerializedName("provider") internal val provider: String,
        @field:SerializedName("data_rent") internal val data: Data
) {

    class Data(@field:SerializedName("rent_product_id") internal val rent_product_id: Long)
}
