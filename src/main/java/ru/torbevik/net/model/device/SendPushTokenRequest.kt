/*
 * Request body that sends a device's push token with its identifier and timezone.
 */
package ru.torbevik.net.model.device

import com.google.gson.annotations.SerializedName

data class SendPushTokenRequest @JvmOverloads constructor(
    @SerializedName("identifier")
    val identifier: String,
    @SerializedName("timezone")
    val timezone: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("platform")
    val platform: String = "android"
)
