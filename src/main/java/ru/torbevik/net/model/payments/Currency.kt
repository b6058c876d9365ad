package ru.torbevik.net.model.payments

import com.google.gson.annotations.SerializedName

/**
 * The currency of a price list; code is the ISO 4217 code, e.g. "RUB".
 */
data class Currency(
    @SerializedName("code")
    val code: String
)
