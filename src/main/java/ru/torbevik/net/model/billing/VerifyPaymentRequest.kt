/*
 * Verification body with data and signature strings plus an int code; Gson writes each under a key
 * of the same name, and it is Java-serializable.
 */
package ru.torbevik.net.model.billing

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VerifyPaymentRequest(
        @SerializedName("data")
        val data: String,
        @SerializedName("code")
        val code: Int,
        @SerializedName("signature")
        val signature: String
) : Serializable
