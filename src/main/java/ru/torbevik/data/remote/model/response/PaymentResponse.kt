/*
 * Gson model of a payment reply: a uuid and a redirect URL, each null if absent.
 */
package ru.torbevik.data.remote.model.response

import com.google.gson.annotations.SerializedName

data class PaymentResponse(
    @SerializedName("uuid")
    var uuid: String? = null,
    @SerializedName("redirect_url")
    var redirectUrl: String? = null
)
