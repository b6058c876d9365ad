/*
 * Gson model pairing a payment uuid with a RentProduct object; both stay null when their keys are
 * absent.
 */
package ru.torbevik.data.remote.model.response

import com.google.gson.annotations.SerializedName
import ru.torbevik.net.model.RentProduct

data class GooglePlayRentPaymentResponse(
    @SerializedName("uuid")
    var uuid: String? = null,
    @SerializedName("rent_product")
    var rentProduct: RentProduct? = null
)
