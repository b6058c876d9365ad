/*
 * Gson body for a rent payment backed by a receipt: provider and receipt strings, plus the rented
 * product id nested under "data_rent".
 */
package ru.torbevik.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class GooglePlayRentPaymentRequest(
        @field:SerializedName("provider") internal val provider: String,
        @field:SerializedName("receipt") internal val receipt: String,
        @field:SerializedName("data_rent") internal val rentData: RentData
) {

    data class RentData(@field:SerializedName("rent_product_id") internal val rentProductId: Long)
}
